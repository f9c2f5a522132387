/*
 * Receives render callbacks: click events, a second click variant carrying an extra int, and the
 * RenderResult of a render.
 */
package com.bytedance.sdk.component.adexpress.internal;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressClickInfo;

public interface RenderListener {
    void onClickEvent(View view, int type, ExpressClickInfo expressClickInfo);

    void onNewClickEvent(View view, int type, ExpressClickInfo expressClickInfo, int extra);

    void onRenderResult(RenderResult renderResult);
}
