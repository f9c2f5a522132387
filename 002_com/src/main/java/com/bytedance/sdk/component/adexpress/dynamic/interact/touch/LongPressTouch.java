package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.ExpressRuntime;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractTouchListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;
import com.bytedance.sdk.component.adexpress.utils.ScreenUtils;
import com.volcengine.oppo.transform.ZeusTransformUtils;

/**
 * Fires the interaction when a press is held at least 1500ms without moving 10dp or more. The
 * press animation starts on DOWN and is cleared on a short press or on movement.
 */
public class LongPressTouch implements View.OnTouchListener {

    /** 长按时间 */
    private static final long LONG_PRESS_TIME = 1500;

    private static final int DEFAULT_DISTANCE = 10;

    private long mStartTime;

    private float mStartX;
    private float mStartY;

    private View.OnClickListener mClickListener;

    private InteractViewContainer mTouchView;
    private InteractTouchListener mInteractListener;

    /**
     * Set by a move of 10dp or more and cleared on DOWN, so such a press returns false on its UP.
     */
    private boolean mMovedAway;

    public LongPressTouch(InteractViewContainer touchView, InteractTouchListener interactListener) {
        interactListener = (InteractTouchListener) ZeusTransformUtils.wrapperContextForParams(interactListener, InteractTouchListener.class, "com.brareto.kv");
        mTouchView = touchView;
        mInteractListener = interactListener;
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartTime = System.currentTimeMillis();
                mStartX = event.getX();
                mStartY = event.getY();
                mMovedAway = false;
                // mTouchView must not be null.
                mTouchView.startPressAnimation();
                break;
            case MotionEvent.ACTION_UP:
                if (mMovedAway) {
                    return false;
                }
                // Released too early: the animation is cleared and no callback is made.
                if ((System.currentTimeMillis() - mStartTime < LONG_PRESS_TIME)) {
                    mTouchView.clearPressAnimation();
                    break;
                }
                // A long enough hold with no listener does nothing, and the animation is not
                // cleared.
                if (mInteractListener != null) {
                    mInteractListener.onInteractTouch();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // The 10dp limit is converted to pixels with the runtime context. getX and getY
                // are relative to the touched view.
                if (Math.abs(moveX - mStartX) >= ScreenUtils.dip2Px((Context)
                            ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ExpressRuntime.getContext(), "com.brareto.kv"), Context.class, "com.brareto.kv"), DEFAULT_DISTANCE)
                        || Math.abs(moveY - mStartY) >= ScreenUtils.dip2Px(
                        (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(ExpressRuntime.getContext(), "com.brareto.kv"), Context.class, "com.brareto.kv")
                        , DEFAULT_DISTANCE)) {
                    mMovedAway = true;
                    mTouchView.clearPressAnimation();
                }
                break;
            default:
                break;
        }

        return true;
    }
}
