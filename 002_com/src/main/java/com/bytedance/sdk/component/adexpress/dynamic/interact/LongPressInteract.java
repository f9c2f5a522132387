/*
 * Builds a 180 by 180 dp HandLongPressView centered in its parent and shows the layout value's
 * interact text as its guide. It hands the view out through the IInteract contract, so a caller
 * can attach it and then start or stop its animation by delegation.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.bytedance.sdk.component.adexpress.widget.HandLongPressView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class LongPressInteract implements IInteract {

    private HandLongPressView interactView;

    public LongPressInteract(Context context, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        interactView = new HandLongPressView(context);
        // Size is fixed in dp and converted to pixels for the screen density, so it is the same dp
        // size on every screen and is not tied to the parent widget's size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ScreenUtils.dip2Px(context, 180),
                (int) ScreenUtils.dip2Px(context, 180));
        params.gravity = Gravity.CENTER;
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
    public ViewGroup getInteractView() {
        return interactView;
    }
}
