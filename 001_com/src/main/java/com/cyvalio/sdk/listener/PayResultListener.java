package com.cyvalio.sdk.listener;

/**
 * The game's listener of a payment: paid (with the server's order number), not paid, or the pay
 * screen closed.
 */
public interface PayResultListener {

    void onSuccess(String orderNo);

    void onFailed(String message);

    void onCancel();
}
