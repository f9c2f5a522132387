/*
 * Receives a sub SDK logout outcome, with a message on failure.
 */
package com.cyvalio.sdk.sub.listener;

public interface SubLogoutListener {

    void onSuccess();

    void onFailed(String msg);
}
