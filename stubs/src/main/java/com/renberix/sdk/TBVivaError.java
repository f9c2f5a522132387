package com.renberix.sdk;

/** Stand-in for the ToBid ad SDK's error: a message. */
public class TBVivaError {

    private final String message;

    public TBVivaError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
