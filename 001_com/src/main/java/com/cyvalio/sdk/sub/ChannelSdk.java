/*
 * Declares the contract the account SDK uses to drive one channel SDK: application and activity
 * start-up, login, payment, role reporting, logout and exit. It also has calls that mirror the
 * host activity's lifecycle. Results come back through the Sub* listeners, and getChannelSdkType
 * and getPaymentId let a caller tell implementations apart.
 */
package com.cyvalio.sdk.sub;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.enums.ChannelSdkTypeEnum;
import com.cyvalio.sdk.enums.PaymentIdEnum;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;

/**
 * A channel SDK behind the account SDK: start-up, login, pay, role report, logout and the
 * activity lifecycle.
 */
public interface ChannelSdk {

    void initApplication(Application application);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void init(Activity activity, SubInitSdkListener initSdkListener);

    /**
     * Takes no listener of its own; within this interface, the listener given to setLoginListener
     * is the only path for a login result.
     */
    void login(Activity activity);

    void pay(Activity activity, String appId, String userId, OrderInfo orderInfo, RoleInfo roleInfo, String ext, String extraInfo, String callbackUrl, SubPayResultListener subPayResultListener);

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, String extra);

    ChannelSdkTypeEnum getChannelSdkType();

    void logout(Activity activity);

    void exit(Activity activity);

    void setLoginListener(SubLoginListener subLoginListener);

    void setLogoutListener(SubLogoutListener subLogoutListener);

    PaymentIdEnum getPaymentId();
}
