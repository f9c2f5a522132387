package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the channel settings that the app declares as meta-data in its manifest, and keeps
 * repeated clicks of the SDK's pages apart.
 */
public class ChannelUtils {

    /**
     * The value under key, or null when the manifest has none. Numbers come back as text.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "mqaw_channel_id");
    }

    /** "true" routes login and the lifecycle to the sub SDK. */
    public static String getSubSdkSwitch(Context context) {
        return getMetaData(context, "mqaw_sub_sdk_switch");
    }

    /** A number setting, 0 when it is not set. */
    public static int getIntConfig(Context context, String key) {
        String value = getMetaData(context, key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    /** When the last allowed click was, in ms. */
    public static long lastClickTime;

    /** False for a click within half a second of the last allowed one. */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
