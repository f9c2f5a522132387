package com.tapsdk.tapconnect;

import android.app.Activity;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the TapConnect
 * entry. It records its client id and whether its entry is shown.
 */
public class TapConnect {

    public static String clientId;
    public static boolean entryVisible;

    public static void init(Activity activity, String id, String clientToken, boolean cnRegion) {
        clientId = id;
        entryVisible = true;
    }

    public static void setEntryVisible(boolean visible) {
        entryVisible = visible;
    }
}
