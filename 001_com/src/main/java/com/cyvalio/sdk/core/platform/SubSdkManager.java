package com.cyvalio.sdk.core.platform;

import android.app.Activity;

import com.cyvalio.sdk.core.api.AccountDatabase;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.model.ThirdPartyAccount;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.cyvalio.sdk.sub.listener.SubLoginListener;

/**
 * Routes the SDK to the sub SDK, the TapTap adapter, when the sub-SDK switch is on. Its login
 * logs the TapTap user in on the SDK's server through LoginManager, which tells the game.
 */
public class SubSdkManager {

    private static SubSdkManager instance;

    private final TapImpl tap = TapImpl.getInstance();

    public static synchronized SubSdkManager getInstance() {
        if (instance == null) {
            instance = new SubSdkManager();
        }
        return instance;
    }

    /** The game's listener is answered by SdkCore, which init runs in every case. */
    public void init(Activity activity, InitSdkListener listener) {
        tap.init(activity, null);
    }

    public void showLogin(Activity activity) {
        tap.setLoginListener(loginListener(activity));
        tap.login(activity);
    }

    /** Logs a sub SDK's user in on the SDK's server; LoginManager tells the game. */
    public static SubLoginListener loginListener(final Activity activity) {
        final LoginManager loginManager = LoginManager.getInstance();
        loginManager.setActivity(activity);
        loginManager.accountDb = new AccountDatabase(activity);
        return new SubLoginListener() {
            @Override
            public void onSuccess(SubUserInfo user) {
                loginManager.performLogin(user.thirdUserId, "", "", user.thirdAuthType, user.token,
                        new ThirdPartyAccount(user.thirdAuthType.getValue(), user.thirdUserId, user.name, user.token,
                                user.email, user.mobile, user.avatar, user.unionid), null);
            }

            @Override
            public void onCancel(String msg) {
                loginManager.onLoginFailed(msg, 0, "", 0);
            }

            @Override
            public void onFailed(String msg) {
                loginManager.onLoginFailed(msg, 0, "", 0);
            }
        };
    }

    public void setLoginListener(LoginListener listener) {
        LoginManager.getInstance().setLoginListener(listener);
    }

    public void setLogoutListener(LogoutListener listener) {
        LoginManager.getInstance().setLogoutListener(listener);
    }

    public void logout(Activity activity) {
        tap.logout(activity);
        DeviceInfoHelper.clear(activity);
        LoginManager.getInstance().notifyLogoutSucceeded();
    }

    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, String extra) {
        tap.submitRoleInfo(activity, roleInfo, extra);
    }

    public void onResume(Activity activity) {
        tap.onResume(activity);
    }

    public void onPause(Activity activity) {
        tap.onPause(activity);
    }

    /** The sub SDK has no start hook. */
    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
        tap.onStop(activity);
    }

    public void onRestart(Activity activity) {
        tap.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        tap.onDestroy(activity);
    }

    public void exit(Activity activity) {
        tap.exit(activity);
    }
}
