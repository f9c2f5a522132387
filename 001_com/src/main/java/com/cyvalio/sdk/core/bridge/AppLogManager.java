/*
 * Fans each analytics call out to the core report manager first and then to every configured sub
 * channel. Sub channels are kept in a static map from AppLogSdkEnum to a channelInfo JSON string,
 * filled when the singleton is first created. For each key the matching AppLogChannel is looked up
 * in AppLogChannelRegistry, and keys with no registered channel are skipped. Each core call and
 * each channel call has its own try/catch, so one failure is printed and the remaining targets
 * still run.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.api.AdIdHelper;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.channel.AppLogChannelRegistry;
import com.cyvalio.sdk.core.report.CoreSdkManager;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.enums.AppLogEventEnum;
import com.cyvalio.sdk.enums.AppLogSdkEnum;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部方法
 */
public class AppLogManager
{
    /**
     * Lazily created singleton, set only by getInstance.
     */
    public static AppLogManager instance;
    /**
     * Maps each enabled sub channel to the channelInfo string passed to its init calls, for
     * example GOOGLE to {"appId":"<googleAppId>"}. Being concurrent, it can be iterated while
     * other threads read it.
     */
    public static ConcurrentHashMap<AppLogSdkEnum, String> channels = new ConcurrentHashMap<>();

    /**
     * Channel entries are read from ChannelConfig only here, inside the first call. ChannelConfig
     * values must therefore be set before this runs, or those channels are never added.
     */
    public static synchronized AppLogManager getInstance ()
    {
        if (instance == null) {
            instance = new AppLogManager();

            JSONObject subItem = null;
            try {
                // An empty app id leaves that channel out of the map, so no later loop reaches it.
                if (!StringUtils.isEmpty(ChannelConfig.googleAppId)) {
                    subItem = new JSONObject();
                    subItem.put("appId", ChannelConfig.googleAppId);
                    channels.put(AppLogSdkEnum.GOOGLE, subItem.toString());
                }

                if (!StringUtils.isEmpty(ChannelConfig.facebookAppId)) {
                    subItem = new JSONObject();
                    subItem.put("appId", ChannelConfig.facebookAppId);
                    channels.put(AppLogSdkEnum.FACEBOOK, subItem.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * Initializes the core manager and then every channel at application level. The caller's
     * listener reaches every channel except Google, which gets its own listener.
     */
    public void initApplication (Application application, String appKey, boolean testMode, SubInitSdkListener initListener)
    {
        try {
            //主通道
            CoreSdkManager.getInstance().initApplication(application, appKey, testMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //所有渠道初始化
        if (channels.size() > 0) {
            // The iteration order over a ConcurrentHashMap is not fixed, so channels must not
            // depend on each other's init order.
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        // The caller's listener is the default for this channel and is replaced
                        // only for the GOOGLE key.
                        SubInitSdkListener listener = initListener;
                        //Google 渠道初始化后回传广告id
                        if (AppLogSdkEnum.GOOGLE.equals(entry.getKey())) {
                            // Google gets this listener in place of the caller's.
                            listener = new SubInitSdkListener()
                            {
                                @Override
                                public void onSuccess (String data)
                                {
                                    // An empty or null result skips parsing, so
                                    // GameConfig.googleAdId keeps its previous value.
                                    if (!StringUtils.isEmpty(data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            // optString yields an empty string rather than
                                            // throwing when GOOGLE_ADID is absent. A success
                                            // payload without that key therefore overwrites any
                                            // earlier ad id with an empty one.
                                            GameConfig.googleAdId = jsonObject.optString("GOOGLE_ADID");

                                            // The ad id is synced only after GameConfig has been
                                            // updated, so the sync sees the new value.
                                            AdIdHelper.syncAdId(application);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed (String msg)
                                {

                                }
                            };
                        }
                        // A throw here is caught per channel, so the remaining channels are still
                        // initialized.
                        channel.initApplication(application, appKey, testMode, entry.getValue(), listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Activity-level initialization takes the same path as initApplication, but every channel gets
     * the caller's listener unchanged through initActivityWithListener.
     */
    public void initActivity (Activity activity, String appKey, boolean testMode, SubInitSdkListener initListener)
    {
        try {
            //主通道
            CoreSdkManager.getInstance().initActivity(activity, appKey, testMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //所有渠道初始化
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        channel.initActivityWithListener(activity, appKey, testMode, entry.getValue(), initListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Activity-level initialization without a listener. The core manager is not given appKey here,
     * while each channel still receives it.
     */
    public void initActivitySimple (Activity activity, String appKey, boolean testMode)
    {
        try {
            //主通道
            CoreSdkManager.getInstance().initActivitySimple(activity, testMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //所有渠道初始化
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        channel.initActivity(activity, appKey, testMode, entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The core manager receives only the user id and name. The registration method reaches only
     * the sub channels, as regMethod in their JSON.
     */
    public void recordRegister (String registrationMethod, String userId, String userName)
    {
        //1,主通道
        try {
            CoreSdkManager.getInstance().recordRegister(userId, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2,各子渠道通道
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        // A fresh JSON object is built for each channel. A JSONException from put
                        // is caught by the same per channel catch, so only that channel misses the
                        // event.
                        JSONObject subItem = new JSONObject();
                        subItem.put("userId", userId);
                        subItem.put("userName", userName);
                        subItem.put("regMethod", registrationMethod);

                        channel.logEvent(AppLogEventEnum.REGISTER, subItem.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same two-step flow as recordRegister. loginMethod goes only to the sub channels, under the
     * key loginMethod.
     */
    public void recordLogin (String loginMethod, String userId, String userName)
    {
        //1,主通道
        try {
            CoreSdkManager.getInstance().recordLogin(userId, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2, 各子渠道通道
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        JSONObject subItem = new JSONObject();
                        subItem.put("userId", userId);
                        subItem.put("userName", userName);
                        subItem.put("loginMethod", loginMethod);

                        channel.logEvent(AppLogEventEnum.LOGIN, subItem.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The core manager receives all eight values. Each sub channel gets them as one JSON payload
     * with the ROLE event code.
     */
    public void recordRole (String userId, String userName, String roleId, String roleName, String roleServer, String roleLevel,
            String roleVip, String roleClass)
    {
        //1,主通道
        try {
            CoreSdkManager.getInstance().recordRole(userId, userName, roleId, roleName, roleServer, roleLevel, roleVip, roleClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2, 各子渠道通道
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        JSONObject subItem = new JSONObject();
                        subItem.put("userId", userId);
                        subItem.put("userName", userName);
                        subItem.put("roleId", roleId);
                        subItem.put("roleName", roleName);
                        subItem.put("roleServer", roleServer);
                        subItem.put("roleLevel", roleLevel);
                        subItem.put("roleVip", roleVip);
                        // roleClass is sent under the key source rather than under a role-class
                        // name, so channel code must read source.
                        subItem.put("source", roleClass);

                        channel.logEvent(AppLogEventEnum.ROLE, subItem.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * In the sub channel JSON, quantity is sent as goodsCount: quantity 2 and amount 9.99 become
     * "goodsCount":2 and "amount":9.99. currencyType goes only to the sub channels, since the core
     * call has no currency argument.
     */
    public void recordPay (String userId, String userName, String serviceId, String roleId, String orderId, String goodsId,
            String goodsName, int quantity, double amount, String currencyType, int paymentType)
    {
        //1,主通道
        try {
            CoreSdkManager.getInstance().recordPay(userId, userName, serviceId, roleId, orderId, goodsId, goodsName, quantity, amount, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2, 各子渠道通道
        if (channels.size() > 0) {
            for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                if (channel != null) {
                    try {
                        JSONObject subItem = new JSONObject();
                        subItem.put("userId", userId);
                        subItem.put("userName", userName);
                        subItem.put("roleId", roleId);
                        subItem.put("serviceId", serviceId);

                        subItem.put("orderId", orderId);
                        subItem.put("goodsId", goodsId);
                        subItem.put("goodsName", goodsName);
                        subItem.put("goodsCount", quantity);

                        subItem.put("amount", amount);
                        subItem.put("currency", currencyType);
                        subItem.put("paymentType", paymentType);

                        channel.logEvent(AppLogEventEnum.PAY, subItem.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void recordCustomEvent (String userId, String userName, String roleId, String eventCode, String categoryCode)
    {
    }

    /**
     * Pauses the core manager and then each channel. An exception from the core call is printed,
     * and the channels are still paused afterwards.
     */
    public void onPause (Activity activity)
    {
        try {
            CoreSdkManager.getInstance().onPause(activity);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        //所有渠道
        try {
            // The outer try guards the loop as a whole, and each channel call is also guarded on
            // its own, so one channel's exception does not stop the others.
            if (channels.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                    if (channel != null) {
                        try {
                            channel.onPause(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onPause: resumes the core manager first, then each registered channel.
     */
    public void onResume (Activity activity)
    {
        try {
            CoreSdkManager.getInstance().onResume(activity);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        //所有渠道
        try {
            if (channels.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                    if (channel != null) {
                        try {
                            channel.onResume(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit is forwarded only to the core manager; no AppLogChannel method is called.
     */
    public void onExit ()
    {
        try {
            CoreSdkManager.getInstance().onExit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns the core device info unless a channel returns a non-empty string, in which case that
     * string replaces it.
     */
    public String getDeviceInfo (Context context)
    {
        // Stays null when the core call throws and no channel returns a non-empty value.
        String res = null;
        try {
            res = CoreSdkManager.getInstance().getDeviceInfo(context);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return res;
            }
        }
        //所有渠道
        try {
            if (channels.size() > 0) {
                for (Map.Entry<AppLogSdkEnum, String> entry : channels.entrySet()) {
                    AppLogChannel channel = AppLogChannelRegistry.getInstance().getChannel(entry.getKey());
                    if (channel != null) {
                        try {
                            String temp = channel.getDeviceInfo(context, "");
                            // Later non-empty results overwrite earlier ones. If the core returns
                            // A, Google returns an empty string and Facebook returns B, the result
                            // is B. Because map order is not fixed, the winner between two
                            // non-empty channels is not fixed either.
                            if (!StringUtils.isEmpty(temp)) {
                                res = temp;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

}
