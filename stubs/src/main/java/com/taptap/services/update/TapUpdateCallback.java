package com.taptap.services.update;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the end of a game
 * update check.
 */
public interface TapUpdateCallback {

    void onCancel();
}
