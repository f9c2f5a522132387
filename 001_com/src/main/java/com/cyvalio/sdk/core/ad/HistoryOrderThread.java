/*
 * Runs one report on its own thread once started. The record's extension becomes the order number
 * and its status is copied over. The server's reply is only logged, so no caller sees the outcome.
 */
package com.cyvalio.sdk.core.ad;

import android.app.Activity;

import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.order.OrderRecord;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayChannelInfo;
import com.cyvalio.sdk.core.util.Logger;

/**
 * Reports a history order (one a pay service paid earlier) to the server, off the UI thread.
 */
public class HistoryOrderThread extends Thread {

    private final Activity activity;
    private final PayChannelInfo channel;
    private final OrderRecord record;

    public HistoryOrderThread(Activity activity, PayChannelInfo channel, OrderRecord record) {
        this.activity = activity;
        this.channel = channel;
        this.record = record;
    }

    @Override
    public void run() {
        ChargeReturnRequest result = new ChargeReturnRequest();
        result.orderNo = record.extension;
        result.status = record.status;
        // The order argument is null; only the order number and status set above describe the
        // order.
        String reply = ApiClient.getInstance(activity).returnChargeResult(null, result, channel);
        Logger.info("history order " + record.extension + ": " + reply);
    }
}
