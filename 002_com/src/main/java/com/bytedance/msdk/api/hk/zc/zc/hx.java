/*
 * Callback contract whose zc method receives either a zc_2 error or no argument at all.
 */
package com.bytedance.msdk.api.hk.zc.zc;

import com.bytedance.msdk.api.zc_2;

public interface hx {
    void  zc(zc_2 error);
    void  zc();
}
