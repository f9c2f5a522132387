package com.tapsdk.bootstrap.account;

import android.app.Activity;

import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the bootstrap user.
 * loginWithTapTap signs in through the stand-in TapLoginHelper and gives back its user; logOut
 * signs that user out.
 */
public class TDSUser {

    private final String objectId;
    private final Map<String, Object> data = new HashMap<>();

    private TDSUser(Profile profile, AccessToken token) {
        objectId = "tds-" + profile.getOpenid();
        data.put("openid", profile.getOpenid());
        data.put("unionid", profile.getUnionid());
        data.put("avatar", profile.getAvatar());
        data.put("nickname", profile.getName());
        data.put("access_token", token.access_token);
    }

    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken token) {
                callback.onSuccess(new TDSUser(TapLoginHelper.getCurrentProfile(), token));
            }

            @Override
            public void onLoginCancel() {
                callback.onFail(new TapError("login cancelled"));
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                callback.onFail(new TapError(error.getMessage()));
            }
        });
        TapLoginHelper.startTapLogin(activity, permissions);
    }

    public static void logOut() {
        TapLoginHelper.logout();
    }

    public String getObjectId() {
        return objectId;
    }

    public Object get(String key) {
        return data.get(key);
    }
}
