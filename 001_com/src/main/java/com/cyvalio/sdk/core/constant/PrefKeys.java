package com.cyvalio.sdk.core.constant;

/**
 * Keys of the settings that DeviceUtils keeps.
 */
public class PrefKeys {

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    /** The Tap switch of the settings page, "true" or "false". */
    public static final String KEY_TAP_SWITCH = "tap_switch";
}
