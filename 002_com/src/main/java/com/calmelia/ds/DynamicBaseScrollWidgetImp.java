package com.calmelia.ds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.sdk.model.WidgetNode;
import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Loops its children vertically: the shown child slides up and out while the next rises in from
 * below, first after 2500 ms, then every 2000 ms.
 */
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidgetImp implements Scrollable {

    public int index = 0;
    public ObjectAnimator exitAnimator;
    public ObjectAnimator enterAnimator;

    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView dynamicRootView, WidgetNode widgetNode) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv"), dynamicRootView, widgetNode);

    }

    private void advance() {
        final View current = getChildAt(index);
        // Wraps to child 0 after the last, e.g. with 3 children, index 2 is followed by 0.
        final View next = getChildAt((index + 1) % getChildCount());

        // Moves up by half of widget height plus child height, e.g. widget 100 and child 40 move
        // it 70.
        exitAnimator = ObjectAnimator.ofFloat(current, "translationY", 0.0f, -(widgetHeight + getChildAt(index).getHeight()) / 2);
        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Hidden only after the 500 ms slide, so it stays drawn while leaving.
                current.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });

        enterAnimator = ObjectAnimator.ofFloat(next, "translationY", (widgetHeight + next.getHeight()) / 2, 0.0f);
        enterAnimator.setInterpolator(new LinearInterpolator());
        enterAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
                // Made visible as the slide starts, already offset below its resting place.
                next.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {

            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
        exitAnimator.setDuration(500L);
        enterAnimator.setDuration(500L);

        // Both slides start together with equal duration and a linear interpolator, so they move
        // in step.
        exitAnimator.start();
        enterAnimator.start();

        // Same wrap as for next, so index names the child now shown.
        index = ++index % getChildCount();

        postDelayed(scrollTask, 2000L);
    }

    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ZeusTransformUtils.preCheckCast(getChildAt(i).getLayoutParams(),
                    FrameLayout.LayoutParams.class, "com.brareto.kv");
            layoutParams.topMargin = (widgetHeight - layoutParams.height) / 2;
            child.setLayoutParams(layoutParams);
            if (i != 0) {
                child.setVisibility(GONE);
            }
        }
        postDelayed(scrollTask, 2500L);
    }

    @Override
    public void stopAnimations() {
        // Unposted before cancelling, so a queued tick cannot restart the slides; cancel still
        // calls onAnimationEnd, hiding the leaving child.
        removeCallbacks(scrollTask);
        if (exitAnimator != null) {
            exitAnimator.removeAllUpdateListeners();
            exitAnimator.cancel();
        }
        if (enterAnimator != null) {
            enterAnimator.removeAllUpdateListeners();
            enterAnimator.cancel();
        }
        super.stopAnimations();
    }
}
