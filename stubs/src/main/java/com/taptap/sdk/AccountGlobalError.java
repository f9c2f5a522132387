package com.taptap.sdk;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): a failed sign-in,
 * with its message and code.
 */
public class AccountGlobalError extends Exception {

    private final int code;

    public AccountGlobalError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
