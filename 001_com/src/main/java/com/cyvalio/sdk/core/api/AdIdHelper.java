package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.data.DeviceUtils;

/**
 * Keeps the device's advertising ids: the OAID stored once it is fetched, and the Google ad id that
 * the Google app-log channel hands back.
 */
public class AdIdHelper {

    public static String oaid = "";
    public static String googleAdId = "";

    public static void fetchAdId(Context context) {
        oaid = DeviceUtils.getString(context, "oaId");
    }

    public static void syncAdId(Context context) {
        googleAdId = GameConfig.payOrderId;
    }
}
