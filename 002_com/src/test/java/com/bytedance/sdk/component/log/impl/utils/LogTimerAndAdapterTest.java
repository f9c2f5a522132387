/*
 * Checks that the timer utility hands out a handler on its own background looper that runs posted
 * work. It must return the same handler while that looper lives and build a new one once the
 * looper quits. It also checks that the adapter singleton returns the log interface it was given.
 */
package com.bytedance.sdk.component.log.impl.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.widget.callback.BaseAdapterInstance;
import com.bytedance.sdk.component.widget.callback.LogInterface;
import com.bytedance.sdk.component.widget.model.EventMeta;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogTimerAndAdapterTest {

    /**
     * Posts a countdown and waits up to five seconds; true only if the handler's thread actually
     * ran the task.
     */
    private static boolean runs(Handler handler) throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        handler.post(ran::countDown);
        return ran.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void timerHandsOutALiveHandlerAndAdapterHoldsTheLogInterface() throws Exception {
        Handler handler = TimerUtils.getTimeUtils(null).getHandler();
        assertNotSame(Looper.getMainLooper(), handler.getLooper());
        assertTrue(runs(handler));
        assertSame(handler, TimerUtils.getTimeUtils(null).getHandler());

        // Quitting the looper and joining its thread leaves the old handler dead, so the next
        // request must yield a fresh handler that again runs work.
        handler.getLooper().quit();
        handler.getLooper().getThread().join(5000);
        Handler renewed = TimerUtils.getTimeUtils(null).getHandler();
        assertNotSame(handler, renewed);
        assertTrue(runs(renewed));

        LogInterface log = new LogInterface() {
            public void onArbitrageClickEvent(String tag, String label, JSONObject extra) {}
            public void onLandingPageClickEvent(EventMeta meta, String tag, String label, JSONObject extra, long time) {}
            public boolean isGlobal() { return false; }
        };
        BaseAdapterInstance.getInstance().setLogInterface(log);
        assertSame(log, BaseAdapterInstance.getInstance().getLogInterface());
    }
}
