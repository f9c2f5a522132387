/*
 * Starts the channel SDK adapter and runs its login, sending the result to the SubSdkManager login
 * listener for the activity.
 */
package com.cyvalio.sdk.core.channel;

import android.app.Activity;

import com.cyvalio.sdk.core.platform.SubSdkManager;
import com.cyvalio.sdk.sub.impl.TapCsi;

/**
 * The channel SDK, the older TapTap adapter, when enabled (nothing enables it in this app).
 */
public class ChannelSdkManager {

    public static boolean enabled = false;
    public static boolean loginEnabled = false;

    private static ChannelSdkManager instance;

    public static synchronized ChannelSdkManager getInstance() {
        if (instance == null) {
            instance = new ChannelSdkManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        TapCsi.getInstance().init(activity, null);
    }

    public void showLogin(Activity activity) {
        // The listener is set before login is called, so the login's result has somewhere to go.
        TapCsi.getInstance().setLoginListener(SubSdkManager.loginListener(activity));
        TapCsi.getInstance().login(activity);
    }
}
