/*
 * Gives the game one public facade, a lazily created singleton whose methods forward each call,
 * mostly unchanged, to the SdkManager2 singleton. Host activity lifecycle callbacks map onto
 * matching SdkManager2 calls, except that onRestart goes to resumeSdk. init and login move onto
 * the UI thread first. OAID setup waits for the privacy answer passed to userAgreePrivate.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvalio.sdk.core.controller.SdkManager2;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;

public class SdkManager {
    /**
     * Created on the first getInstance call; it holds no state of its own, since every method
     * delegates.
     */
    private static SdkManager instance;

    /**
     * Synchronized so that two threads calling at the same time cannot each build an instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void exit(Activity activity) {
        SdkManager2.getInstance().exit(activity);
    }

    /**
     * Returns the channel id from SdkManager2, which this method calls the channel type.
     */
    public String getChannelType() {
        return SdkManager2.getInstance().getChannelId();
    }

    /**
     * On the UI thread, runOnUiThread runs the task at once, so an exception from init is caught
     * here and told to the listener. From any other thread the task is posted and fails later,
     * outside this catch.
     */
    public void init(final Activity activity, InitSdkListener initSdkListener) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager2.getInstance().init(activity, initSdkListener);
                }
            });
        } catch (Exception e) {
            if (initSdkListener != null) {
                initSdkListener.onFailed(e.getMessage());
            }
        }
    }

    /**
     * Login starts by showing a permission dialog, on the UI thread, rather than a sign-in screen.
     * An exception thrown at once is only logged, because there is no listener to tell.
     */
    public void login(final Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SdkManager2.getInstance().showPermissionDialog(activity);
                }
            });
        } catch (Exception e) {
            Log.e("mqawsdk", "login Exception: " + e.toString());
        }
    }

    public void logout(Activity activity) {
        SdkManager2.getInstance().logout(activity);
    }

    public void onDestroy(Activity activity) {
        SdkManager2.getInstance().onDestroy(activity);
    }

    public void onEvent(Activity activity, String event, String remarks) {
        SdkManager2.getInstance().reportGameEvent(activity, event, remarks);
    }

    public void onNewIntent(Intent intent) {
        SdkManager2.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity activity) {
        SdkManager2.getInstance().onPause(activity);
    }

    /**
     * SdkManager2 has no restart hook, so a restart is treated as resumeSdk.
     */
    public void onRestart(Activity activity) {
        SdkManager2.getInstance().resumeSdk(activity);
    }

    public void onResume(Activity activity) {
        SdkManager2.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        SdkManager2.getInstance().onStop(activity);
    }

    public void openUserManagementCenter(Activity activity) {
        SdkManager2.getInstance().openUserCenter(activity);
    }

    public void pay(final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo, final PayResultListener payResultListener) {
        SdkManager2.getInstance().pay(activity, orderInfo, roleInfo, payResultListener);
    }

    public void realNameInfo(Activity activity, RealNameInfoListener realNameInfoListener) {
        SdkManager2.getInstance().getRealNameInfo(activity, realNameInfoListener);
    }

    /**
     * The result string is passed on to uploadRoleInfo unchanged.
     */
    public void setGameRoleInfo(final Activity activity, final RoleInfo roleInfo, final String result) {
        SdkManager2.getInstance().uploadRoleInfo(activity, roleInfo, result);
    }

    public void setLoginListener(final LoginListener loginListener) {
        SdkManager2.getInstance().setLoginListener(loginListener);
    }

    public void setLogoutListener(final LogoutListener logoutListener) {
        SdkManager2.getInstance().setLogoutListener(logoutListener);
    }

    public void agreePrivacy(Context context, PrivacyListener listener) {
        SdkManager2.getInstance().showPrivacy(context, listener);
    }

    /**
     * OAID setup starts only when the user agreed.
     */
    public void userAgreePrivate(Activity activity, boolean agreed) {
        if (agreed) {
            SdkManager2.getInstance().initOaid(activity);
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SdkManager() {
    }
}
