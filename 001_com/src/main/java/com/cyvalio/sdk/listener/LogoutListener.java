/*
 * Tells the game whether logout went through, with a failure message.
 */
package com.cyvalio.sdk.listener;

public interface LogoutListener {

    void onSuccess();

    void onFailed(String msg);
}
