/*
 * Tells the game whether the player agreed to the privacy terms or chose exit.
 */
package com.cyvalio.sdk.listener;

public interface PrivacyListener {

    void onAgree();

    void onExit();
}
