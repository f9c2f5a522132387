package com.tapsdk.bootstrap.exceptions;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): a failed bootstrap call.
 */
public class TapError extends Exception {

    public TapError(String message) {
        super(message);
    }
}
