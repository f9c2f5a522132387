/*
 * Bridges public SDK listeners to the sub SDK. It wraps InitSdkListener, LoginListener and
 * LogoutListener in sub-SDK listener types and forwards each call to SubSdkManager. It is a lazy
 * singleton that keeps the Activity from init. After a sub-SDK login succeeds, that stored
 * Activity is handed to LoginManager for the third-party login, so init must run before login.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;

import com.cyvalio.sdk.core.support.DeviceInfoHelper;
import com.cyvalio.sdk.core.support.ThirdPartyAccount;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.sub.listener.SubLogoutListener;

/**
 * 内部方法
 */
public class SdkManager2
{
    /**
     * Lazily created singleton, set only by getInstance.
     */
    public static SdkManager2 instance;
    /**
     * Set by init and read by the login success callback. Before init it is null, and that null is
     * passed on to LoginManager.
     */
    public Activity activity;

    /**
     * Static accessor that lets the anonymous login listener read the field from the enclosing
     * instance it captures.
     */
    public static Activity getActivity (SdkManager2 manager)
    {
        return manager.activity;
    }

    public static synchronized SdkManager2 getInstance ()
    {
        if (instance == null) {
            instance = new SdkManager2();
        }

        return instance;
    }

    /**
     * Stores the activity for later login use, then initializes the sub SDK with an adapter
     * listener.
     */
    public void init (Activity activity, InitSdkListener initListener)
    {
        this.activity = activity;

        // Drops the sub SDK's success string, because InitSdkListener.onSuccess takes no argument.
        // Failure messages pass through unchanged, and a null initListener makes both callbacks do
        // nothing.
        SubInitSdkListener subListener = new SubInitSdkListener()
        {
            @Override
            public void onSuccess (String s)
            {
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFailed (String msg)
            {
                if (initListener != null) {
                    initListener.onFailed(msg);
                }
            }
        };

        SubSdkManager.getInstance().init(activity, subListener);
    }

    /**
     * The seven lifecycle methods here forward directly to the matching SubSdkManager method with
     * no other work.
     */
    public void onRestart (Activity activity)
    {
        SubSdkManager.getInstance().onRestart(activity);
    }

    public void onCreate (Activity activity)
    {
        SubSdkManager.getInstance().onCreate(activity);
    }

    public void onStart (Activity activity)
    {
        SubSdkManager.getInstance().onStart(activity);
    }

    public void onResume (Activity activity)
    {
        SubSdkManager.getInstance().onResume(activity);
    }

    public void onPause (Activity activity)
    {
        SubSdkManager.getInstance().onPause(activity);
    }

    public void onStop (Activity activity)
    {
        SubSdkManager.getInstance().onStop(activity);
    }

    public void onDestroy (Activity activity)
    {
        SubSdkManager.getInstance().onDestroy(activity);
    }

    /**
     * Starts a sub-SDK login. Success continues into a third-party login through LoginManager,
     * while cancel and failure go straight back to the caller.
     */
    public void login (LoginListener callback)
    {
        // The caller's listener is registered with LoginManager before the sub-SDK login starts.
        // This method itself only ever calls its onFailed.
        LoginManager.getInstance().setLoginListener(callback);
        SubLoginListener subListener = new SubLoginListener()
        {
            @Override
            public void onSuccess (SubUserInfo userInfo)
            {
                // The auth type code defaults to 0 when the sub SDK supplies no thirdAuthType.
                // Otherwise the enum's numeric value is used.
                int type = 0;
                if (userInfo.thirdAuthType != null) {
                    type = userInfo.thirdAuthType.getValue().intValue();
                }
                ThirdPartyAccount account =
                        new ThirdPartyAccount(type, userInfo.thirdUserId, userInfo.name, userInfo.token, userInfo.email,
                                userInfo.mobile, userInfo.avatar, userInfo.unionid);

                // The token and thirdUserId are passed both directly and inside the account object
                // built above.
                LoginManager.getInstance()
                        .loginWithThirdParty(getActivity(SdkManager2.this), userInfo.thirdUserId, userInfo.thirdAuthType, userInfo.token,
                                account);
            }

            // A cancel is reported as a failure with the same message, because LoginListener is
            // only ever given onFailed here.
            @Override
            public void onCancel (String msg)
            {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

            @Override
            public void onFailed (String msg)
            {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }

        };
        SubSdkManager.getInstance().login(subListener);
    }

    public void logout (LogoutListener callback)
    {

        // Translates sub SDK logout results one to one onto the caller's listener. A null callback
        // makes both results do nothing.
        SubLogoutListener subListener = new SubLogoutListener()
        {
            @Override
            public void onSuccess ()
            {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed (String msg)
            {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
        };

        SubSdkManager.getInstance().logout(subListener);
    }

    /**
     * Gathers device info from the activity through DeviceInfoHelper and submits it with the role
     * info to the sub SDK.
     */
    public void submitRoleInfo (Activity activity, RoleInfo roleInfo, String eventType)
    {
        String deviceInfo = DeviceInfoHelper.getDeviceInfo(activity);
        SubSdkManager.getInstance().submitRoleInfo(activity, roleInfo, deviceInfo);
    }

    public void showUserCenter (Activity activity)
    {
        SubSdkManager.getInstance().showUserCenter(activity);
    }

}
