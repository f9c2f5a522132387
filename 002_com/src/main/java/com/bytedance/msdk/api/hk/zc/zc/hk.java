/*
 * Passes the given qv container through ZeusTransformUtils.wrapperContextForParams and then
 * returns null rather than a view.
 */
package com.bytedance.msdk.api.hk.zc.zc;

import android.view.View;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public class hk {

    public View zc(qv container) {
        qv adContainer = (qv) ZeusTransformUtils.wrapperContextForParams(container, qv.class, "com.brareto.kv");
        return null;
    }

}
