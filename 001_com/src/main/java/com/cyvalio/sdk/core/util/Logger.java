package com.cyvalio.sdk.core.util;

import com.cyvalio.sdk.core.log.LoggerHolder;

/**
 * The SDK's log calls; each goes to the sink that LoggerHolder holds.
 */
public final class Logger {

    public static final String TAG = "mqawsdk";

    public static void debug(String msg) {
        LoggerHolder.getLogger().debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        LoggerHolder.getLogger().debug(tag, msg);
    }

    public static void info(String msg) {
        LoggerHolder.getLogger().info(TAG, msg);
    }

    public static void error(String msg) {
        LoggerHolder.getLogger().error(TAG, msg);
    }
}
