package com.cyvalio.sdk.core.data;

/**
 * The part every server reply has: code 0 on success, otherwise message says why.
 */
public class AccountInfo {

    public int code;
    public String message;
}
