package com.taptap.services.update;

import android.app.Activity;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the game update
 * check. There is no update service here, so every check ends in onCancel.
 */
public class TapUpdate {

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
        callback.onCancel();
    }
}
