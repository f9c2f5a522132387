package com.bytedance.sdk.component.adexpress.internal;

/**
 * Told when a render chain starts.
 */
public interface RenderEventListener {
    void onRenderStart();
}
