/*
 * Getters plus three setters (hk(String), jr(int), w(int)). hx in this package implements it by
 * forwarding every member to its sz delegate, and only zu() gets extra handling there. The getters
 * return numbers, flags, strings, a zc_2 error, a map and a SparseArray.
 */
package com.bytedance.msdk.api.zc;

import android.util.SparseArray;

import com.bytedance.msdk.api.zc_2;

import java.util.Map;

public interface hk {

    int a();
    float ll();
    boolean x();
    boolean pk();
    int tm();
    boolean dr();
    int nz();
    boolean mm();
    boolean gp();
    int t();
    zc_2 de();
    int qj();
    String vi();
    boolean dq();
    String uv();
    int es();
    String d();
    boolean c();
    String g();
    int zu();

    float ef();
    String qu();
    String e();
    Map<String, Object> mb();
    SparseArray<Object> qs();
    String xb();
    boolean p();

    void hk(String value);
    void jr(int value);
    void w(int value);
}
