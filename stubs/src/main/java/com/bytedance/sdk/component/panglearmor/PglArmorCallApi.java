package com.bytedance.sdk.component.panglearmor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native security library's bridge, which takes device readings under a command
 * code. No native library is loaded here, so the bridge keeps the last readings handed over for
 * each code.
 */
public class PglArmorCallApi {

    public static final Map<Integer, Object[]> received = new ConcurrentHashMap<>();

    public static Object callNative(int code, Object[] args) {
        received.put(code, args);
        return null;
    }
}
