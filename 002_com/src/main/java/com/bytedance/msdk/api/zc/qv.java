/*
 * Mutable state contract of int, String and JSONObject values, read through getters and written
 * through one-argument setters. hx holds a zc as its implementation and forwards every member to
 * it, falling back to defaults when none exists.
 */
package com.bytedance.msdk.api.zc;

import org.json.JSONObject;

public interface qv {

     String m();
     JSONObject qd();

     int hx();
     void zc(int value);
     int hk();
     boolean ip();
     int jr();
     String lh();
     int qv();
     String zc();
     void zc(String value);
     void qv(String value);
     void zc(JSONObject value);
     void sz(int value);
     int sz();
     void lh(int value);
     void qv(int value);
     void hx(String value);
     void hx(int value);
     void ip(int value);
     int w();
     void hk(int value);
     int k();

}
