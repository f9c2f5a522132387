package com.tapsdk.moment;

import android.app.Activity;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the moment page.
 * init records the client id; there is no moment page to open here.
 */
public class TapMoment {

    public static final int ORIENTATION_PORTRAIT = 1;

    public static String clientId;

    public static void init(Activity activity, String id) {
        clientId = id;
    }

    public static void init(Activity activity, String id, boolean cnRegion) {
        clientId = id;
    }

    public static void open(int orientation) {
    }
}
