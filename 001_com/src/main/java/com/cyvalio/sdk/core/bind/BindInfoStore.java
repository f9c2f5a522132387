package com.cyvalio.sdk.core.bind;

import android.app.Activity;

import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.model.LoginBindInfo;

/**
 * Keeps, per third-party type, the account bound to the logged-in user as the login reported it.
 */
public class BindInfoStore {

    public static final String KEY_PREFIX = "bind_";

    private static BindInfoStore instance;

    public static synchronized BindInfoStore getInstance() {
        if (instance == null) {
            instance = new BindInfoStore();
        }
        return instance;
    }

    public void save(Activity activity, LoginBindInfo info) {
        DeviceUtils.putString(activity, KEY_PREFIX + info.type, info.openId + "\n" + info.name);
    }
}
