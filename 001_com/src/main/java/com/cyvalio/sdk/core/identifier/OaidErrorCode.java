/*
 * Lists the reasons an OAID lookup can fail, each with a fixed readable message; OaidProvider
 * returns one of these beside a null value.
 */
package com.cyvalio.sdk.core.identifier;

/**
 * Why no OAID came back.
 */
public enum OaidErrorCode {
    NOT_SUPPORTED("oaid not supported on this device"),
    LIMITED("oaid limited by the user"),
    RETURN_EMPTY("oaid returned empty"),
    UNKNOWN_ERROR("oaid unknown error");

    public final String message;

    OaidErrorCode(String message) {
        this.message = message;
    }
}
