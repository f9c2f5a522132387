/*
 * Builds an UploadEventRequest from the given fields and uploads it through ApiClient on a new
 * background thread. It then tells an optional listener whether the server took the event. One
 * lazily created singleton serves every caller.
 */
package com.cyvalio.sdk.core.service;

import android.app.Activity;

import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.event.EventType;
import com.cyvalio.sdk.core.session.UploadEventRequest;
import com.cyvalio.sdk.core.session.UploadEventResponse;

/**
 * Sends events of the game to the server, off the UI thread.
 */
public class EventReporter {

    private static EventReporter instance;

    /** Told whether the server took the event. */
    public interface ReportListener {
        /**
         * Called on the background upload thread, not the UI thread, so UI work here must post
         * back first.
         */
        void onReported(boolean ok);
    }

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(final Activity activity, final ReportListener listener, String eventId, EventType type,
            String event, String remarks) {
        final UploadEventRequest request = new UploadEventRequest();
        request.eventId = eventId;
        // The enum constant's name is sent, not an ordinal or a custom value.
        request.eventType = type.name();
        request.event = event;
        request.remarks = remarks;
        new Thread(() -> {
            UploadEventResponse response = ApiClient.getInstance(activity).doUploadEvent(request);
            if (listener != null) {
                // A null response counts as failure, as does any code other than 0.
                listener.onReported(response != null && response.code == 0);
            }
        }).start();
    }
}
