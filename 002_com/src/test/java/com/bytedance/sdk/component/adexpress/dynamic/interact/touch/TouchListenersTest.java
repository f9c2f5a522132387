/*
 * Tests three touch listeners by feeding them synthetic MotionEvents and recording, in one list,
 * which callbacks of a shared InteractTouchListener and press container fire. LimitBrushTapTouch
 * is given an area view, so area() lays out a 100px view in a set-up activity and returns a point
 * inside it. LongPressTouch and SlideRightTouch get raw coordinates only. Every event carries time
 * 0, so the sleeps are the only thing that separates fast gestures from slow ones.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ExpressRuntime;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractTouchListener;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchListenersTest {
    private final List<String> heard = new ArrayList<>();
    private final InteractTouchListener listener = new InteractTouchListener() {
        public void onInteractTouch() { heard.add("interact"); }
        public void onTap() { heard.add("tap"); }
    };
    private final InteractViewContainer pressView = new InteractViewContainer() {
        public void startPressAnimation() { heard.add("press"); }
        public void clearPressAnimation() { heard.add("clear"); }
    };

    @Before
    public void setUp() {
        // Gives ExpressRuntime its context before any test builds a listener.
        ExpressRuntime.init(RuntimeEnvironment.getApplication());
    }

    private static boolean touch(View.OnTouchListener l, int action, float x, float y) {
        // Passes a null view and time 0 for every event, so only the coordinates and the real time
        // between calls differ.
        return l.onTouch(null, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A 100px square area on screen, and the point 10px inside its top left corner. */
    private float[] area(List<LimitBrushTapTouch> out) {
        // setup() runs the activity through its lifecycle so the content view gets attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout area = new FrameLayout(activity);
        activity.setContentView(area, new ViewGroup.LayoutParams(100, 100));
        out.add(new LimitBrushTapTouch(listener, 0, area));
        // Idles the main looper so layout completes and getLocationOnScreen reports the laid-out
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        area.getLocationOnScreen(at);
        // The returned point is in screen coordinates, 10px right of and below the area's origin.
        return new float[]{at[0] + 10, at[1] + 10};
    }

    @Test
    public void limitBrushTapFiresOnTapAndOnSlowBrushAlongOneAxis() throws Exception {
        List<LimitBrushTapTouch> made = new ArrayList<>();
        float[] p = area(made);
        LimitBrushTapTouch touch = made.get(0);
        touch(touch, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // A quick release 1px away counts as a tap, and it is reported through onInteractTouch,
        // not onTap.
        touch(touch, MotionEvent.ACTION_UP, p[0] + 1, p[1]);
        touch(touch, MotionEvent.ACTION_DOWN, p[0], p[1]);
        Thread.sleep(250);
        // After 250ms, a release moved 50px in x and only 2px in y counts as a brush along one
        // axis.
        touch(touch, MotionEvent.ACTION_UP, p[0] + 50, p[1] + 2);
        assertEquals(Arrays.asList("interact", "interact"), heard);
    }

    @Test
    public void limitBrushTapIgnoresSlowStillPressAndGestureStartedOutside() throws Exception {
        List<LimitBrushTapTouch> made = new ArrayList<>();
        float[] p = area(made);
        LimitBrushTapTouch touch = made.get(0);
        touch(touch, MotionEvent.ACTION_DOWN, p[0], p[1]);
        Thread.sleep(250);
        // A slow release that moved 5px in each axis is consumed, returning true, yet fires
        // nothing.
        assertTrue(touch(touch, MotionEvent.ACTION_UP, p[0] + 5, p[1] + 5));
        // This point is 160px from the area's origin, past its 100px size, so the gesture starts
        // outside the area.
        touch(touch, MotionEvent.ACTION_DOWN, p[0] + 150, p[1] + 150);
        // A gesture started outside the area returns false.
        assertFalse(touch(touch, MotionEvent.ACTION_UP, p[0] + 150, p[1] + 150));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void longPressFiresAfterAHoldWithoutMoving() throws Exception {
        LongPressTouch touch = new LongPressTouch(pressView, listener);
        touch(touch, MotionEvent.ACTION_DOWN, 50, 50);
        // Holds for 1550ms before the release.
        Thread.sleep(1550);
        touch(touch, MotionEvent.ACTION_UP, 50, 50);
        // A completed hold fires interact without clearing the press animation first.
        assertEquals(Arrays.asList("press", "interact"), heard);
    }

    @Test
    public void longPressIgnoresShortAndMovedPressesButNotTheNextHold() throws Exception {
        LongPressTouch touch = new LongPressTouch(pressView, listener);
        touch(touch, MotionEvent.ACTION_DOWN, 50, 50);
        // An immediate release starts the press animation and clears it without firing.
        touch(touch, MotionEvent.ACTION_UP, 50, 50);
        touch(touch, MotionEvent.ACTION_DOWN, 50, 50);
        // A 20px move ends the hold, and the release that follows returns false.
        touch(touch, MotionEvent.ACTION_MOVE, 70, 50);
        assertFalse(touch(touch, MotionEvent.ACTION_UP, 70, 50));
        assertEquals(Arrays.asList("press", "clear", "press", "clear"), heard);
        heard.clear();
        // A later full hold still fires, so a failed press leaves no state behind.
        touch(touch, MotionEvent.ACTION_DOWN, 50, 50);
        Thread.sleep(1550);
        touch(touch, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(Arrays.asList("press", "interact"), heard);
    }

    @Test
    public void slideRightFiresOnRightwardSlideAndTapsOnTap() {
        SlideRightTouch slide = new SlideRightTouch(listener);
        touch(slide, MotionEvent.ACTION_DOWN, 10, 10);
        // A 20px rightward move fires on the move itself, before any release.
        touch(slide, MotionEvent.ACTION_MOVE, 30, 10);
        SlideRightTouch tap = new SlideRightTouch(listener);
        touch(tap, MotionEvent.ACTION_DOWN, 10, 10);
        // A release within 2px in x and 1px in y counts as a tap.
        touch(tap, MotionEvent.ACTION_UP, 12, 11);
        assertEquals(Arrays.asList("interact", "tap"), heard);
    }

    @Test
    public void slideRightIgnoresVerticalDragAndStillTakesTheNextTap() {
        SlideRightTouch touch = new SlideRightTouch(listener);
        touch(touch, MotionEvent.ACTION_DOWN, 100, 100);
        // A 30px move straight down fires nothing, and its release returns false.
        touch(touch, MotionEvent.ACTION_MOVE, 100, 130);
        assertFalse(touch(touch, MotionEvent.ACTION_UP, 100, 130));
        assertTrue(heard.isEmpty());
        // The same listener takes the next tap, so the vertical drag left no state behind.
        touch(touch, MotionEvent.ACTION_DOWN, 50, 50);
        touch(touch, MotionEvent.ACTION_UP, 51, 50);
        assertEquals(Arrays.asList("tap"), heard);
    }

    @Test
    public void slideRightTakesNoLeftwardSwipeForATap() {
        SlideRightTouch touch = new SlideRightTouch(listener);
        touch(touch, MotionEvent.ACTION_DOWN, 100, 100);
        // A 60px leftward swipe neither fires the slide nor counts as a tap on release.
        touch(touch, MotionEvent.ACTION_MOVE, 40, 101);
        touch(touch, MotionEvent.ACTION_UP, 40, 101);
        assertTrue(heard.isEmpty());
    }
}
