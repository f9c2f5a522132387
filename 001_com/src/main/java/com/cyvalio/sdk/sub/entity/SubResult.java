package com.cyvalio.sdk.sub.entity;

/**
 * The outcome a sub SDK reports for a payment: its message and a description.
 */
public class SubResult {

    private final String resultMsg;
    private final String desc;

    public SubResult(String resultMsg, String desc) {
        this.resultMsg = resultMsg;
        this.desc = desc;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getDesc() {
        return desc;
    }
}
