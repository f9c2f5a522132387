package com.cyvalio.sdk.core.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.util.ChannelUtils;

import java.util.UUID;

/**
 * The device and the logged-in user, as the SDK keeps them on the device.
 */
public class DeviceInfoHelper {

    public static String getUid(Context context) {
        return DeviceUtils.getString(context, "uid");
    }

    public static String getToken(Context context) {
        return DeviceUtils.getString(context, "userToken");
    }

    public static String getUsername(Context context) {
        return DeviceUtils.getString(context, "userName");
    }

    public static String getPhoneNumber(Context context) {
        return DeviceUtils.getString(context, "phone");
    }

    public static String getRealName(Context context) {
        return DeviceUtils.getString(context, "realName");
    }

    public static String getIdNumber(Context context) {
        return DeviceUtils.getString(context, "idNumber");
    }

    /** "1" verified, "2" in progress, "3" refused; anything else: not verified. */
    public static String getRealNameState(Context context) {
        return DeviceUtils.getString(context, "realNameState");
    }

    /** How many third-party accounts are bound to the user. */
    public static int getBindCount(Context context) {
        String count = DeviceUtils.getString(context, "bindCount");
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    /** A random id made on first use and kept from then on. */
    public static String getDeviceId(Context context) {
        String id = DeviceUtils.getString(context, "deviceId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            DeviceUtils.putString(context, "deviceId", id);
        }
        return id;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The ConnectivityManager type of the active network (1 is Wi-Fi), or -1 when offline. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String getChannelId(Context context) {
        return ChannelUtils.getChannelId(context);
    }

    /** Forgets the logged-in user. */
    public static void clear(Context context) {
        for (String key : new String[] {"uid", "userName", "userToken", "phone", "realName", "idNumber", "realNameState", "bindCount"}) {
            DeviceUtils.putString(context, key, null);
        }
    }

    /** Keeps the user that the server's reply describes. */
    public static void saveUser(Context context, LoginResponse.Data user) {
        DeviceUtils.putString(context, "uid", user.uid);
        DeviceUtils.putString(context, "userName", user.userName);
        DeviceUtils.putString(context, "userToken", user.userToken);
        DeviceUtils.putString(context, "phone", user.phone);
        DeviceUtils.putString(context, "realName", user.realName);
        DeviceUtils.putString(context, "idNumber", user.idNumber);
        DeviceUtils.putString(context, "realNameState", user.realNameState);
        DeviceUtils.putString(context, "bindCount", String.valueOf(user.bindCount));
    }
}
