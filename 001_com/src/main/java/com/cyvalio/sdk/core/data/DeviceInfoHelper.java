package com.cyvalio.sdk.core.data;

import android.content.Context;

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

    /** A random id made on first use and kept from then on. */
    public static String getDeviceId(Context context) {
        String id = DeviceUtils.getString(context, "deviceId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            DeviceUtils.putString(context, "deviceId", id);
        }
        return id;
    }

    public static String getChannelId(Context context) {
        return ChannelUtils.getChannelId(context);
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
