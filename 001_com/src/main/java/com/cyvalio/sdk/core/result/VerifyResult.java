package com.cyvalio.sdk.core.result;

/**
 * The outcome of the captcha step: code "0" passed, with the ticket for the request.
 */
public class VerifyResult {

    private final String code;
    private final String ticket;
    private final String message;

    public VerifyResult(String code, String ticket, String message) {
        this.code = code;
        this.ticket = ticket;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getTicket() {
        return ticket;
    }

    public String getMessage() {
        return message;
    }
}
