package com.taptap.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the TapTap sign-in. init
 * records its settings; startTapLogin signs in one stand-in TapTap user (open id and union id made
 * once per process) with a new access token, and then tells the registered callback on the main
 * looper; logout signs out.
 */
public class TapLoginHelper {

    public static String clientId;
    public static LoginSdkConfig config;

    private static Profile user;
    private static TapLoginResultCallback callback;
    private static Profile currentProfile;
    private static AccessToken currentAccessToken;

    public interface TapLoginResultCallback {

        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Activity activity, String id, LoginSdkConfig loginSdkConfig) {
        clientId = id;
        config = loginSdkConfig;
    }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static synchronized void startTapLogin(Activity activity, String... permissions) {
        if (user == null) {
            String openid = UUID.randomUUID().toString().replace("-", "");
            user = new Profile(openid, UUID.randomUUID().toString().replace("-", ""), "TapTap玩家" + openid.substring(0, 4), "");
        }
        AccessToken token = new AccessToken();
        token.kid = UUID.randomUUID().toString();
        token.access_token = UUID.randomUUID().toString();
        token.token_type = "mac";
        token.mac_key = UUID.randomUUID().toString();
        token.mac_algorithm = "hmac-sha-1";
        TapLoginResultCallback resultCallback = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                currentProfile = user;
                currentAccessToken = token;
                if (resultCallback != null) {
                    resultCallback.onLoginSuccess(token);
                }
            }
        });
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void logout() {
        currentProfile = null;
        currentAccessToken = null;
    }
}
