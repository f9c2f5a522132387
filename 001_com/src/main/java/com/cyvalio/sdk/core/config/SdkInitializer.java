package com.cyvalio.sdk.core.config;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context that the SDK's screens use.
 */
public class SdkInitializer {

    public static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }
}
