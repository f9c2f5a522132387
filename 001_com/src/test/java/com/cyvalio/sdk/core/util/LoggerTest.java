/*
 * Checks that the static Logger calls reach whichever sink LoggerHolder holds. By default that is
 * a DefaultLogger writing to the Android log at each call's level. restore() puts a new
 * DefaultLogger back after each test, so a replaced sink does not carry over.
 */
package com.cyvalio.sdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.cyvalio.sdk.core.log.DefaultLogger;
import com.cyvalio.sdk.core.log.LoggerHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void restore() {
        LoggerHolder.setLogger(new DefaultLogger());
    }

    @Test
    public void callsReachTheDefaultSinkAtTheirLevel() {
        Logger.debug("d1");
        Logger.info("i1");
        Logger.error("e1");
        Logger.debug("OtherTag", "d2");
        // ShadowLog keeps the logged lines; one-argument calls use Logger.TAG, while the
        // two-argument debug logs under the tag it is given.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(Logger.TAG);
        assertTrue(items.stream().anyMatch(i -> i.type == Log.DEBUG && i.msg.equals("d1")));
        assertTrue(items.stream().anyMatch(i -> i.type == Log.INFO && i.msg.equals("i1")));
        assertTrue(items.stream().anyMatch(i -> i.type == Log.ERROR && i.msg.equals("e1")));
        assertEquals("d2", ShadowLog.getLogsForTag("OtherTag").get(0).msg);
    }

    @Test
    public void callsReachASinkSetInTheHolder() {
        List<String> seen = new ArrayList<>();
        // A dynamic proxy stands in for the sink interface and records each call as its method
        // name, first argument and second argument.
        LoggerHolder.setLogger((com.cyvalio.sdk.core.log.Logger) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {com.cyvalio.sdk.core.log.Logger.class},
                (proxy, method, args) -> {
                    seen.add(method.getName() + " " + args[0] + " " + args[1]);
                    return 0;
                }));
        Logger.debug("hello");
        Logger.error("boom");
        // The expected strings show the sink gets the tag first and the message second, and that
        // the one-argument calls pass the tag mqawsdk.
        assertEquals(List.of("debug mqawsdk hello", "error mqawsdk boom"), seen);
    }
}
