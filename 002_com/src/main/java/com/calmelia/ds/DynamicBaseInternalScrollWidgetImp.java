package com.calmelia.ds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.sdk.model.WidgetNode;
import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Cycles its children sideways, one shown at a time: the shown child slides out while another
 * slides in, first after 2500 ms, then every 2000 ms.
 */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidgetImp implements Scrollable {

    public int index = 0;
    public boolean reverse = false;
    public ObjectAnimator exitAnimator;
    public ObjectAnimator enterAnimator;

    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView dynamicRootView, WidgetNode widgetNode) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv"), dynamicRootView, widgetNode);
        
    }

    /**
     * Only scrollTask calls this, and each call that scrolls reposts scrollTask, so the loop runs
     * until stopAnimations removes it or there is no other child to show.
     */
    private void advance() {
        final View current = getChildAt(index);

        // The flag is cleared only here, at child 0.
        if (index == 0) {
            reverse = false;
        }

        // Move forward while a non-empty child follows, otherwise turn back and keep going back
        // until child 0
        View view;
        // The following child counts only if it is a ViewGroup with at least one child; otherwise
        // the step goes to the previous child.
        if (!reverse && index + 1 < getChildCount()
                && ((ViewGroup) ZeusTransformUtils.preCheckCast(getChildAt(index + 1),
                ViewGroup.class, "com.brareto.kv")).getChildCount() > 0) {
            view = getChildAt(index + 1);
            // Offset is minus half of widget width plus child width, e.g. widget 300 and child 100
            // give -200.
            exitAnimator = ObjectAnimator.ofFloat(current, "translationX", 0.0f, -(widgetWidth + getChildAt(index).getWidth()) / 2);
        } else {
            // At child 0 there is no previous child either, so there is nothing to scroll to.
            if (index == 0) {
                return;
            }
            reverse = true;
            view = getChildAt(index - 1);
            exitAnimator = ObjectAnimator.ofFloat(current, "translationX", 0.0f, (widgetWidth + getChildAt(index).getWidth()) / 2);
        }

        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Hidden only after the slide, so the leaving child stays drawn while it moves
                // out.
                current.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });

        final View nextView = view;

        // The entering side follows the reverse flag, which the branch taken above has set.
        if (reverse) {
            enterAnimator = ObjectAnimator.ofFloat(view, "translationX", -(widgetWidth + view.getWidth()) / 2, 0.0f);
        } else {
            enterAnimator = ObjectAnimator.ofFloat(view, "translationX", (widgetWidth + view.getWidth()) / 2, 0.0f);
        }

        enterAnimator.setInterpolator(new LinearInterpolator());
        enterAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {
                nextView.setVisibility(View.VISIBLE);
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

        exitAnimator.start();
        enterAnimator.start();

        // The index step also follows the flag, moving by exactly one each tick.
        if (reverse) {
            index = index - 1;
        } else {
            index = index + 1;
        }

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
            // Centers each child vertically, e.g. widget height 100 and child height 40 give a top
            // margin of 30.
            layoutParams.topMargin = (widgetHeight - layoutParams.height) / 2;
            child.setLayoutParams(layoutParams);
            // Only child 0 starts visible; advance shows the others as they enter.
            if (i != 0) {
                child.setVisibility(GONE);
            }
        }

        postDelayed(scrollTask, 2500L);
    }

    @Override
    public void stopAnimations() {
        // Unposting first stops a pending tick from starting new animators after these are
        // cancelled.
        removeCallbacks(scrollTask);
        // The AnimatorListeners stay attached, so cancel still runs onAnimationEnd and hides the
        // leaving child.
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
