package com.bytedance.sdk.component.adexpress.internal;

import android.view.View;

/**
 * A renderer that turns a render request into a view of type T.
 */
public interface ExpressRender<T extends View> {
}
