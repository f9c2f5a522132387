/*
 * Holds the process-wide Logger in a static field; it starts as DefaultLogger until setLogger
 * replaces it.
 */
package com.cyvalio.sdk.core.log;

public final class LoggerHolder {

    public static Logger logger = new DefaultLogger();

    public static void setLogger(Logger customLogger) {
        logger = customLogger;
    }

    public static Logger getLogger() {
        return logger;
    }

}
