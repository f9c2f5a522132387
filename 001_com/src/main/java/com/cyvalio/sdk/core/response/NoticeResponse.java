package com.cyvalio.sdk.core.response;

/**
 * A notice from the server; noticeType 0 means there is none to show.
 */
public class NoticeResponse {

    public String notice;
    public int noticeType;
}
