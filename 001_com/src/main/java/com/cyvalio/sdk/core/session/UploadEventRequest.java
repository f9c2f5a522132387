package com.cyvalio.sdk.core.session;

/**
 * A game event for the server; eventId is fresh for each event.
 */
public class UploadEventRequest {

    public String eventId;
    public String eventType;
    public String event;
    public String remarks;
}
