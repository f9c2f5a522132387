package com.cyvalio.sdk.core.constant;

/**
 * Keys of the settings that DeviceUtils keeps.
 */
public class PrefKeys {

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
}
