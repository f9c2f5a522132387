package com.bytedance.msdk.zc.hx;

/**
 * Base of the ad listener contracts.
 */
public interface lh {
}
