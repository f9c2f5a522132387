package com.cyvalio.sdk.sub;

/**
 * Tap settings built into the SDK. Empty ids mean the adapters read the manifest meta-data
 * (tap_appid, tap_appkey, tap_server_url) instead.
 */
public class SubConstant {

    public static final String TAP_APP_ID = "";
    public static final String TAP_APP_KEY = "";
    public static final String TAP_APP_URL = "";

    /** The Tap switch of the settings page; on until the stored setting says otherwise. */
    public static boolean TAP_APP_SWITCH = true;
}
