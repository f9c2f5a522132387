/*
 * Forwards the SDK's lifecycle and records to the AppLogSdk instance named "core", through one
 * lazily created singleton. The init methods start that instance and mark it active. Each record
 * is logged as a name plus one comma-joined string, and pause, resume and exit switch the active
 * flag.
 */
package com.cyvalio.sdk.core.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.util.Logger;
import com.standin.applog.AppLogSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main app-log channel: hands the SDK's records to its app-log SDK.
 */
public class CoreSdkManager {

    private static CoreSdkManager instance;

    private final AppLogSdk sdk = AppLogSdk.get("core");

    public static synchronized CoreSdkManager getInstance() {
        if (instance == null) {
            instance = new CoreSdkManager();
        }
        return instance;
    }

    public void initApplication(Application application, String appKey, boolean testMode) {
        sdk.start(appKey, testMode, application.getPackageName());
        Logger.debug("app-log core channel started, appKey=" + appKey);
    }

    /**
     * Starts the instance with the activity's package name and then marks it active right away.
     */
    public void initActivity(Activity activity, String appKey, boolean testMode) {
        sdk.start(appKey, testMode, activity.getPackageName());
        sdk.setActive(true);
    }

    /**
     * Skips start and only sets testMode and the active flag.
     */
    public void initActivitySimple(Activity activity, boolean testMode) {
        sdk.testMode = testMode;
        sdk.setActive(true);
    }

    public void recordRegister(String userId, String userName) {
        // Fields are joined with a comma and nothing is escaped: recordLogin("u1", "bob") logs
        // "u1,bob", and a comma inside a value reads as an extra field.
        sdk.log("register", userId + "," + userName);
    }

    public void recordLogin(String userId, String userName) {
        sdk.log("login", userId + "," + userName);
    }

    public void recordRole(String userId, String userName, String roleId, String roleName, String roleServer,
            String roleLevel, String roleVip, String roleClass) {
        sdk.log("role", String.join(",", userId, userName, roleId, roleName, roleServer, roleLevel, roleVip, roleClass));
    }

    public void recordPay(String userId, String userName, String serviceId, String roleId, String orderId,
            String goodsId, String goodsName, int quantity, double amount, int paymentType) {
        // String.join writes a null value as "null". String.valueOf prints the double amount with
        // a fraction, so 6 becomes "6.0".
        sdk.log("pay", String.join(",", userId, userName, serviceId, roleId, orderId, goodsId, goodsName,
                String.valueOf(quantity), String.valueOf(amount), String.valueOf(paymentType)));
    }

    public void onPause(Activity activity) {
        sdk.setActive(false);
    }

    public void onResume(Activity activity) {
        sdk.setActive(true);
    }

    public void onExit() {
        sdk.setActive(false);
    }

    /**
     * Returns {"adid": ...} as a string. With a null advertisingId, JSONObject.put drops the key
     * and "{}" comes back; null is returned only if put throws.
     */
    public String getDeviceInfo(Context context) {
        try {
            return new JSONObject().put("adid", sdk.advertisingId).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
