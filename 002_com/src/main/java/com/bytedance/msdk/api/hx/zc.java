/*
 * zc_2 subclass that adds nothing and only passes code and message upward.
 */
package com.bytedance.msdk.api.hx;

import com.bytedance.msdk.api.zc_2;

public class zc extends zc_2 {

    public zc(int code, String errMsg) {
        super(code, errMsg);
    }

}
