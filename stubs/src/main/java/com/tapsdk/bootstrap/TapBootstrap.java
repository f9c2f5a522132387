package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the bootstrap
 * start-up, which records the settings it was given.
 */
public class TapBootstrap {

    public static TapConfig config;

    public static void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
    }
}
