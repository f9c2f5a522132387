/*
 * Implements Logger by passing each call to the matching android.util.Log method and returning its
 * result, the number of bytes written. This is the logger LoggerHolder starts with, so SDK logging
 * goes to logcat unless another Logger is installed.
 */
package com.cyvalio.sdk.core.log;

import android.util.Log;

public class DefaultLogger implements Logger {


    @Override
    public int verbose(String tag, String msg) {
        return Log.v(tag, msg);
    }

    /**
     * In each WithThrowable variant, Log appends the throwable's stack trace to the message.
     */
    @Override
    public int verboseWithThrowable(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int debugWithThrowable(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int infoWithThrowable(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int warnWithThrowable(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int errorWithThrowable(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

}
