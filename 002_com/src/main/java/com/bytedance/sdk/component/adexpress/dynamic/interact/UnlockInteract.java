/*
 * Creates a DynamicUnlockView sized to its content, centered horizontally at the bottom of the
 * parent, with the interact text set and child clipping turned off. The bottom gap comes from the
 * layout value or from a default that depends on the runtime. playAnimation starts the view's
 * first animation and cancelAnimation stops it.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ExpressRuntime;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class UnlockInteract implements IInteract<DynamicUnlockView> {

    private final DynamicUnlockView mInteractView;

    public UnlockInteract(Context context, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        mInteractView = new DynamicUnlockView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // A positive wriggle bottom distance is used as-is, in dp. Otherwise the gap is 0 dp when
        // ExpressRuntime.isGlobal() is true and 120 dp when it is not; for example, distance 0 on
        // a non-global runtime gives 120 dp.
        params.bottomMargin = (int) ScreenUtils.dip2Px(
                context, brickValue.getWriggleBottomDistance() > 0
                        ? brickValue.getWriggleBottomDistance()
                        :
                        ExpressRuntime.isGlobal() ?  0 : 120);
        mInteractView.setLayoutParams(params);
        mInteractView.setClipChildren(false);
        mInteractView.setText(brickValue.getInteractText());
    }

    @Override
    public void playAnimation() {
        if (mInteractView != null) {
            mInteractView.playFirstAnimation();
        }
    }

    @Override
    public void cancelAnimation() {
        if (mInteractView != null) {
            mInteractView.cancelAnimation();
        }
    }

    @Override
    public DynamicUnlockView getInteractView() {
        return mInteractView;
    }
}
