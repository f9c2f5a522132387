/*
 * Extends lh with callbacks that receive a zc_2 error or a View, plus c_ and b_, which take no
 * arguments.
 */
package com.bytedance.msdk.api.hk.zc.zc;

import android.view.View;

import com.bytedance.msdk.api.zc_2;
import com.bytedance.msdk.zc.hx.lh;

public interface zc extends lh {

    void zc(zc_2 adError);
    void hx(View view);
    void zc(View view);

    void c_();
    void b_();

}
