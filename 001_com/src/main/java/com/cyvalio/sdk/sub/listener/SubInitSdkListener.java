/*
 * Receives a channel SDK's init outcome: data on success, a message on failure.
 */
package com.cyvalio.sdk.sub.listener;

public interface SubInitSdkListener {

    void onSuccess(String data);

    void onFailed(String msg);
}
