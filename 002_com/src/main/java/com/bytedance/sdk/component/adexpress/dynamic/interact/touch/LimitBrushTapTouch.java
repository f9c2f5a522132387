/*
 * On each finger lift, decides whether a touch should fire InteractTouchListener.onInteractTouch.
 * The press must start inside the screen bounds of a valid-area view captured by a posted
 * runnable. A lift that moved at least the slide tolerance fires; a near-still lift fires only if
 * it was quick or almost motionless. Every event is consumed except a lift whose press began
 * outside that area.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractTouchListener;
import com.bytedance.sdk.component.utils.Logger;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.lang.ref.SoftReference;

public class LimitBrushTapTouch implements View.OnTouchListener {
    // 默认容错距离
    private static int DEFAULT_SLIDE_DISTANCE = 10;
    public static final int NO_LIMIT_SLIDE_DISTANCE = 0;
    // 滑动容错距离
    private int mSlideDistance = DEFAULT_SLIDE_DISTANCE;
    // startX/startY
    private float mStartX, mStartY;
    private RectF mRectF = new RectF();
    // start time
    private long startMills = 0;
    // up和down的间隔小于200ms算做点击事件
    private final int CLICK_DELTA_TIME_MILLS = 200;
    // 像素阈值, 0~3之间 (down, move, up ) 是算做同一个点
    private final int CLICK_DELTA_PIXEL = 3;
    // interact listener
    private InteractTouchListener mInteractListener;
    /**
     * Starts empty, so until the posted runnable runs, DOWN measures an empty rectangle and every
     * lift is rejected.
     */
    private SoftReference<ViewGroup> mValidAreaRef = new SoftReference<>(null);

    public LimitBrushTapTouch(InteractTouchListener listener,
                              int slideDistance, final ViewGroup interactView) {
        listener = (InteractTouchListener) ZeusTransformUtils.wrapperContextForParams(listener, InteractTouchListener.class, "com.brareto.kv");
        mInteractListener = listener;
        if (slideDistance > 0) {
            mSlideDistance = slideDistance;
        }
        if (interactView != null) {
            interactView.post(new Runnable() {
                @Override
                public void run() {
                    mValidAreaRef = new SoftReference<>(interactView);
                }
            });
        }
    }

    /**
     * Builds the rectangle from the view's on-screen origin plus its current width and height; a
     * null view, such as a cleared soft reference, gives an empty rectangle.
     */
    private RectF calcViewScreenLocation(View view) {
        if (view == null) {
            return new RectF();
        }
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The area is measured again on every DOWN, so it follows the view if it has
                // moved; raw coordinates below are screen-based to match it.
                mRectF = calcViewScreenLocation((View) ZeusTransformUtils.preCheckCast(mValidAreaRef.get(), View.class, "com.brareto.kv"));
                // 存储按下的坐标
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                // 存储点击开始时间
                startMills = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // An empty rectangle contains no point, so with no valid area this returns false
                // and leaves the lift to the view itself.
                if (mRectF != null && !mRectF.contains(mStartX, mStartY)) {
                    // 如果downX不在这个View的内部，不算做有效点击事件，忽略
                    return false;
                }
                // 容错
                float curX = event.getRawX();
                float curY = event.getRawY();
                float deltaX = Math.abs(curX - mStartX);
                float deltaY = Math.abs(curY - mStartY);

                // A gesture counts as near-still if both axes moved less than the tolerance.
                if (deltaX < mSlideDistance && deltaY < mSlideDistance) {
                    // 计算点击间隔
                    long delta = System.currentTimeMillis() - startMills;
                    Logger.d("limittouch", "d:" + delta + " a:" + deltaX + " b:" + deltaY);
                    // A near-still lift needs a press under 200 ms or movement under 3 px on both
                    // axes. Example with tolerance 10: down at (100,100) and up at (105,104) after
                    // 300 ms fails both tests and fires nothing, while the same lift after 150 ms
                    // fires.
                    if (delta < CLICK_DELTA_TIME_MILLS || (deltaX < CLICK_DELTA_PIXEL && deltaY < CLICK_DELTA_PIXEL)) {
                        if (mInteractListener != null) {
                            mInteractListener.onInteractTouch();
                        }
                    }
                } else {
                    // Movement of at least the tolerance on either axis fires at once, with no
                    // time check; for example, up at (130,100) gives deltaX 30.
                    if (mInteractListener != null) {
                        mInteractListener.onInteractTouch();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes the event, so the view's own onTouchEvent does not run for it.
        return true;
    }
}
