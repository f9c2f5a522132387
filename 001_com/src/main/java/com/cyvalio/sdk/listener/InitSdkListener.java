/*
 * Tells the game whether SDK setup finished, with a message on failure.
 */
package com.cyvalio.sdk.listener;

public interface InitSdkListener {

    void onSuccess();

    void onFailed(String msg);
}
