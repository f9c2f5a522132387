package com.bytedance.msdk.api.hk;

/**
 * What showing an ad on an activity gave.
 */
public class hx {
}
