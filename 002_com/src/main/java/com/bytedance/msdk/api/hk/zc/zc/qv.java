/*
 * Contract for the container object that hk.zc accepts. Two zc overloads take an Activity, one of
 * them with an extras map, and return an hk.hx. Another zc overload takes a ViewGroup, lists of
 * click, creative and download-click views, and a qd listener. The remaining members take a Dialog
 * with Integer values or return plain strings, numbers, flags and lists.
 */
package com.bytedance.msdk.api.hk.zc.zc;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.hk.zc.ip.qd;
import com.brareto.kv.kvnepo.feedad.model.ip;

import java.util.List;
import java.util.Map;

public interface qv {

    com.bytedance.msdk.api.hk.hx zc(Activity activity);

    com.bytedance.msdk.api.hk.hx zc(Activity activity, Map<String, Object> extras);

    void zc(Activity activity, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, List<View> downloadClickViews, qd listener);

    void zc(Dialog dialog, Integer[] values);
    void zc(Activity activity, com.brareto.kv.kvnepo.uv.zc.zc.zc.zc listener);

    ip hx(Activity activity);
    ip hx(Dialog dialog, Integer[] values);
    boolean k();
    com.brareto.kv.kvnepo.tm.hx.hx.hk m();

    List<String> lh();
    String hk();
    String zc();
    String qv();
    String ip();
    String hx();
    int w();
    double sz();
    com.bytedance.msdk.api.hk.zc.ip.zc qd();
    int jr();

}
