/*
 * Reports failure by code, or success with the renderer and its RenderResult.
 */
package com.bytedance.sdk.component.adexpress.internal;

import android.view.View;

public interface RenderResultListener {
    void renderFail(int code);

    void renderSuccess(ExpressRender<? extends View> expressRender, RenderResult renderResult);
}
