/*
 * Logging interface with a plain method and a throwable-taking method for each level from verbose
 * to error, each returning an int as android.util.Log does.
 */
package com.cyvalio.sdk.core.log;

public interface Logger {

    int verbose(String tag, String msg);

    int verboseWithThrowable(String tag, String msg, Throwable tr);

    int debug(String tag, String msg);

    int debugWithThrowable(String tag, String msg, Throwable tr);

    int info(String tag, String msg);

    int infoWithThrowable(String tag, String msg, Throwable tr);

    int warn(String tag, String msg);

    int warnWithThrowable(String tag, String msg, Throwable tr);

    int error(String tag, String msg);

    int errorWithThrowable(String tag, String msg, Throwable tr);

}
