/*
 * Callback contract for reporting two kinds of click events with a tag, label and JSON extras;
 * isGlobal returns a flag.
 */
package com.bytedance.sdk.component.widget.callback;

import com.bytedance.sdk.component.widget.model.EventMeta;

import org.json.JSONObject;

public interface LogInterface  {

    void onArbitrageClickEvent(String tag, String label, JSONObject extra);

    void onLandingPageClickEvent(EventMeta eventMeta, String tag, String label, JSONObject extra, long duration);
    boolean isGlobal();

}
