package com.cyvalio.sdk.core.controller;

import android.app.Activity;

import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.listener.InitSdkListener;

/**
 * The SDK's core: init binds the server client to the game and tells the game the SDK is ready.
 */
public class SdkCore {

    private static SdkCore instance;

    public Activity activity;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    public void init(Activity activity, InitSdkListener listener) {
        this.activity = activity;
        ApiClient.getInstance(activity);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void resume(Activity activity) {
        this.activity = activity;
    }
}
