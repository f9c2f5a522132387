package com.cyvalio.sdk.core.ad;

import android.app.Activity;

import com.cyvalio.sdk.core.api.AdIdHelper;

/**
 * The SDK's ad side: at init it takes up the device's advertising ids that requests carry.
 */
public class AdSdkManager {

    private static AdSdkManager instance;

    private Activity activity;

    public static synchronized AdSdkManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        instance.activity = activity;
        return instance;
    }

    public void init() {
        AdIdHelper.fetchAdId(activity);
    }
}
