package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * The view that shows a press while a finger holds it.
 */
public interface InteractViewContainer {
    void startPressAnimation();

    void clearPressAnimation();
}
