package com.bytedance.msdk.api.hk.zc.ip;

/**
 * Listener of an ad registered on a container with its views.
 */
public interface qd {
}
