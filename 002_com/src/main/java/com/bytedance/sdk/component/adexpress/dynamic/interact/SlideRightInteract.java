/*
 * Builds a SlideRightView that carries the interact text as its guide and, when a parent widget is
 * given, sends its clicks to the parent's dynamic click listener. The constructor stores the
 * context, parent and layout value before calling initView, which reads all three, so that order
 * must hold. Play and cancel go to the view and do nothing if it was never created.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.bytedance.sdk.component.adexpress.widget.SlideRightView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class SlideRightInteract implements IInteract {

    private Context mContext;
    private SlideRightView mInteractView;
    private DynamicBaseWidget mParentView;
    private DynamicLayoutNativeValue mBrickValue;

    public SlideRightInteract(Context ctx, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        ctx = (Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "com.brareto.kv");
        mContext = (Context) ZeusTransformUtils.wrapperContext(ctx, "com.brareto.kv");
        mParentView = parentView;
        mBrickValue = brickValue;
        initView();
    }

    private void initView() {
        mInteractView = new SlideRightView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) ScreenUtils.dip2Px(mContext, 120));
        params.gravity = Gravity.CENTER;
        mInteractView.setLayoutParams(params);
        mInteractView.setClipChildren(false);
        mInteractView.setGuideText(mBrickValue.getInteractText());
        // Without a parent this code sets no click listener on the view.
        if (mParentView != null) {
            mInteractView.setOnClickListener((View.OnClickListener) ZeusTransformUtils.preCheckCast(mParentView.getDynamicClickListener(), View.OnClickListener.class, "com.brareto.kv"));
        }
    }

    @Override
    public void playAnimation() {
        if (mInteractView != null) {
            mInteractView.playAnimation();
        }
    }

    @Override
    public void cancelAnimation() {
        if (mInteractView != null) {
            mInteractView.cancelAnimation();
        }
    }

    @Override
    public ViewGroup getInteractView() {
        return mInteractView;
    }
}
