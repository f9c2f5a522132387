/*
 * Places a full-width, 200 dp tall SlideUpView, built for the layout value's interact type, at the
 * bottom of its parent, raised by a margin that the translate argument reduces. Fields are
 * protected and initView is public and overridable, and the generic E sets the type that
 * getInteractView returns.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNativeValue;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.bytedance.sdk.component.adexpress.widget.SlideUpView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class SlideUpInteract<E extends SlideUpView> implements IInteract<E> {

    protected Context mContext;
    protected SlideUpView mInteractView;
    protected DynamicBaseWidget mParentView;
    protected DynamicLayoutNativeValue mBrickValue;
    /**
     * Offset in dp subtracted from the default 100 dp bottom margin; the three-argument
     * constructor leaves it at 0.
     */
    protected int translate = 0;

    public SlideUpInteract(Context ctx, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue,
                           int translate) {
        ctx = (Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "com.brareto.kv");
        this.translate = translate;
        mContext = (Context) ZeusTransformUtils.wrapperContext(ctx, "com.brareto.kv");
        mParentView = parentView;
        mBrickValue = brickValue;
        // initView runs last so that translate, the context and the layout value are already set;
        // an override also runs here, before any subclass field initializers.
        initView();
    }

    public SlideUpInteract(Context ctx, DynamicBaseWidget parentView, DynamicLayoutNativeValue brickValue) {
        this((Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "com.brareto.kv"), parentView, brickValue, 0);
    }

    public void initView() {
        mInteractView = new SlideUpView(mContext, mBrickValue.getInteractType());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dip2Px(mContext, 200));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Example: translate 0 gives a 100 dp margin, translate 30 gives 70 dp, and a translate
        // above 100 gives a negative margin that pushes the view below the bottom edge.
        params.bottomMargin = (int) ScreenUtils.dip2Px(mContext, 100 - translate);
        mInteractView.setLayoutParams(params);
        // Any failure while setting the guide text is swallowed, and the view keeps its layout
        // without the text.
        try {
            mInteractView.setGuideText(mBrickValue.getInteractText());
        } catch (Throwable e) {

        }
    }

    @Override
    public void playAnimation() {
        mInteractView.startAnimation();
    }

    @Override
    public void cancelAnimation() {
        mInteractView.cancelSlideUpAnimator();
    }

    @Override
    public E getInteractView() {
        return (E) mInteractView;
    }

}
