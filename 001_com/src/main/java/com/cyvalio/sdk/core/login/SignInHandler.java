package com.cyvalio.sdk.core.login;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.standin.signin.SignInService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google or Facebook sign-in for SignInActivity: signs in with the provider, hands the user to
 * the listener and closes the sign-in screen.
 */
public class SignInHandler {

    private final UserTypeEnum type;
    private SubLoginListener listener;
    private String appId = "";

    public SignInHandler(UserTypeEnum type) {
        this.type = type;
    }

    public void setLoginListener(SubLoginListener listener) {
        this.listener = listener;
    }

    /** config is JSON with the provider's appId. */
    public void init(Activity activity, String config, SubInitSdkListener initListener) {
        try {
            appId = new JSONObject(config).optString("appId");
        } catch (JSONException e) {
            appId = "";
        }
        if (initListener != null) {
            initListener.onSuccess(appId);
        }
    }

    public void login(final Activity activity) {
        SignInService.signIn(activity, type.name(), appId, (userId, name, token) -> {
            activity.finish();
            SubUserInfo user = new SubUserInfo();
            user.thirdAuthType = type;
            user.thirdUserId = userId;
            user.name = name;
            user.token = token;
            if (listener != null) {
                listener.onSuccess(user);
            }
        });
    }

    /** The stand-in answers without a result screen, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
