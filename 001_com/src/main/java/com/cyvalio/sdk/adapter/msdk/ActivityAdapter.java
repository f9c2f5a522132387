package com.cyvalio.sdk.adapter.msdk;

import android.app.Application;

/**
 * Holds the Application that the SDK runs in, handed over when the app starts.
 */
public class ActivityAdapter {

    private static ActivityAdapter instance;

    public Application application;

    public static synchronized ActivityAdapter getInstance() {
        if (instance == null) {
            instance = new ActivityAdapter();
        }
        return instance;
    }

    public void onApplicationInit(Application application) {
        this.application = application;
    }
}
