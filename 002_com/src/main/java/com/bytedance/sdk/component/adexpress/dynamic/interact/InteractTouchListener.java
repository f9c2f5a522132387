package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * Told when a touch listener has recognised its gesture, or a plain tap.
 */
public interface InteractTouchListener {
    void onInteractTouch();

    void onTap();
}
