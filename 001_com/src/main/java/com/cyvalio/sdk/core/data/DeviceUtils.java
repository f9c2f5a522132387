package com.cyvalio.sdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.sdk.core.constant.PrefKeys;

/**
 * The SDK's settings kept on the device.
 */
public class DeviceUtils {

    /** The SDK's version, sent with every request. */
    public static final String version = "1.0.0";
    /** How many accounts were stored when the last login started. */
    public static int accountCount;
    public static boolean resetFlag;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mqaw_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return "true".equals(getString(context, PrefKeys.KEY_PRIVACY_AGREED));
    }
}
