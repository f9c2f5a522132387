package com.cyvalio.sdk.sub;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;

/**
 * The TapTap SDK behind the account SDK: TapTap login and logout, game update, the moment page,
 * the TapConnect entry and the activity lifecycle.
 */
public interface ChannelTapSdk {

    void initApplication(Application application);

    String autoUpdate(Activity activity);

    void init(Activity activity, SubInitSdkListener initSdkListener);

    void login(Activity activity);

    void pay(Activity activity, String productId, String productName, OrderInfo orderInfo, RoleInfo roleInfo, String price, String currency, String notify_url, SubPayResultListener subPayResultListener);

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, String extra);

    void logout(Activity activity);

    void exit(Activity activity);

    void setLoginListener(SubLoginListener subLoginListener);

    void setLogoutListener(SubLogoutListener subLogoutListener);

    /** Whether a TapTap client id is configured. */
    boolean isSupport(Activity activity);

    String openTapMoment(Activity activity);

    String setTapConnectVisible(boolean status);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);
}
