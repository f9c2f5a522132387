package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Writes the ad-SDK parts' log lines to the Android log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printTrace(Throwable throwable) {
        Log.w("Logger", throwable);
    }
}
