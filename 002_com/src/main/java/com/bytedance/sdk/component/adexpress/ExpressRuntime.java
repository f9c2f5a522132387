package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * Holds the application context that the express-ad parts measure with; the host sets it once at
 * start.
 */
public class ExpressRuntime {

    private static volatile Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
