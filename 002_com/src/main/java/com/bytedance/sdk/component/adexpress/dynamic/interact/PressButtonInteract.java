/*
 * Creates a PressButtonInteractView as a square whose side equals the parent widget's dynamic
 * height, pinned to the end edge and centered vertically. It returns the view typed as
 * PressButtonInteractView so callers can reach its own methods, and it passes animation calls
 * straight through.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.widget.PressButtonInteractView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class PressButtonInteract implements IInteract {

    private PressButtonInteractView interactView;

    public PressButtonInteract(Context ctx, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        ctx = (Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "com.brareto.kv");
        interactView = new PressButtonInteractView(ctx);
        // Width and height both take the parent's getDynamicHeight value, so the button stays
        // square and follows the parent's height rather than a fixed dp size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                parentView.getDynamicHeight(),
                parentView.getDynamicHeight() );
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        interactView.setLayoutParams(params);
    }

    public void playAnimation() {
        interactView.playAnimation();
    }

    public void cancelAnimation() {
        interactView.cancelAnimation();
    }

    @Override
    public PressButtonInteractView getInteractView() {
        return interactView;
    }
}
