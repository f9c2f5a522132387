/*
 * Read-only contract exposing a string-keyed map, a boolean, a float and a string.
 */
package com.bytedance.msdk.api.qv;

import java.util.Map;

public interface zc {

    Map<String, Object> hk();
    boolean zc();
    float hx();
    String qv();

}
