/*
 * Recognizes, within a touch sequence, a rightward slide, reported through onInteractTouch, or a
 * tap, reported through onTap. A slide is detected during MOVE or at UP once the horizontal
 * distance, converted to dp, exceeds the threshold; a tap needs less than 8 px of travel on both
 * axes. After the first report, the latch makes the listener consume all later events without
 * acting.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressRuntime;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractTouchListener;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class SlideRightTouch implements View.OnTouchListener {

    private static final int TAP_THRESHOLD = 8;

    private float mStartX;
    private float mStartY;
    private float mMoveX;
    private float mMoveY;

    /**
     * Slide threshold in dp; a constructor value of 0 or less keeps 5.
     */
    private int mSlideThreshold = 5;
    private boolean mIsSlide;
    private boolean mIsTap = true;
    private InteractTouchListener mInteractListener;

    /**
     * Latch set by the first onInteractTouch or onTap; once it is set, every later event returns
     * true unchanged, and nothing in this class clears it.
     */
    private boolean mIsTouchResult;

    public SlideRightTouch(InteractTouchListener interactListener) {
        this((InteractTouchListener) ZeusTransformUtils.wrapperContextForParams(interactListener, InteractTouchListener.class, "com.brareto.kv"), 5);
    }

    public SlideRightTouch(InteractTouchListener interactListener, int slideThreshold) {
        interactListener = (InteractTouchListener) ZeusTransformUtils.wrapperContextForParams(interactListener, InteractTouchListener.class, "com.brareto.kv");
        mInteractListener = interactListener;
        if (slideThreshold > 0) {
            mSlideThreshold = slideThreshold;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mIsTouchResult) {
            return true;
        }
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                mIsSlide = false;
                mIsTap = true;
                break;
            case MotionEvent.ACTION_UP:
                // A press that moved more than 8 px on some axis but no more than 10 px
                // horizontally counts as neither tap nor slide, so its UP returns false; for
                // example, a press that moved 9 px straight down.
                if (!(mIsSlide || mIsTap)) {
                    return false;
                }
                float upX = event.getX();
                float upY = event.getY();
                // The distance is checked again at UP in case no MOVE pushed it past the
                // threshold, such as a quick flick whose last MOVE fell short.
                int upDistance = ScreenUtils.px2dip((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ExpressRuntime.getContext(), "com.brareto.kv"), Context.class, "com.brareto.kv"), Math.abs(upX - mStartX));
                if (upX > mStartX && upDistance > mSlideThreshold && mInteractListener != null) {
                    mInteractListener.onInteractTouch();
                    mIsTouchResult = true;
                }
                float deltaX = Math.abs(upX - mStartX);
                float deltaY = Math.abs(upY - mStartY);
                // onTap fires only if both axes moved less than 8px, so a swipe along either
                // axis is no tap.
                if (deltaX >= TAP_THRESHOLD || deltaY >= TAP_THRESHOLD) {
                    break;
                }
                if (mInteractListener != null) {
                    mInteractListener.onTap();
                    mIsTouchResult = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = event.getX();
                mMoveY = event.getY();
                float distance = Math.abs(mMoveX - mStartX);
                // mIsSlide uses a raw 10 px, unlike the dp threshold used for firing; it only
                // decides whether UP is handled.
                if (distance > 10) {
                    mIsSlide = true;
                }
                if (Math.abs(mMoveX - mStartX) > TAP_THRESHOLD || Math.abs(mMoveY - mStartY) > TAP_THRESHOLD) {
                    mIsTap = false;
                }
                // Example: on a 3x-density screen with threshold 5, a finger 20 px right of the
                // start is about 7 dp and fires at once, while leftward moves never fire however
                // far they go.
                int moveDistance = ScreenUtils.px2dip((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ExpressRuntime.getContext(), "com.brareto.kv"), Context.class, "com.brareto.kv"), Math.abs(mMoveX - mStartX));
                if (mMoveX > mStartX && moveDistance > mSlideThreshold && mInteractListener != null) {
                    mInteractListener.onInteractTouch();
                    mIsTouchResult = true;
                }
                break;
        }
        return true;
    }
}
