/*
 * Sets up a 180 by 180 dp PressInteractView, centered and shifted right, with the layout value's
 * interact text as its guide. It returns the view typed as PressInteractView through IInteract,
 * and play and cancel go straight to the view.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.bytedance.sdk.component.adexpress.widget.PressInteractView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class PressInteract implements IInteract<PressInteractView> {

    private PressInteractView interactView;

    public PressInteract(Context context, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        interactView = new PressInteractView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ScreenUtils.dip2Px(context, 180),
                (int) ScreenUtils.dip2Px(context, 180));
        params.gravity = Gravity.CENTER;
        // In a FrameLayout a centered child is offset by leftMargin minus rightMargin, so this
        // moves the view 20 dp right of true center.
        params.leftMargin = (int) ScreenUtils.dip2Px(context, 20);
        interactView.setLayoutParams(params);
        interactView.setGuideText(brickValue.getInteractText());
    }

    public void playAnimation() {
        interactView.playAnimation();
    }

    public void cancelAnimation() {
        interactView.cancelAnimation();
    }

    @Override
    public PressInteractView getInteractView() {
        return interactView;
    }
}
