package com.cyvalio.sdk.core.constant;

/**
 * Keys of the settings that DeviceUtils keeps.
 */
public class PrefKeys {

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    /** "true" or "false": the TapTap switch of the settings page. */
    public static final String KEY_TAP_SWITCH = "tap_switch";
    public static final String KEY_LOGIN_SHOWN = "login_shown";
}
