package com.bytedance.msdk.api.hk.zc.ip;

/**
 * Extra information of an ad object, as its contract returns it.
 */
public class zc {
}
