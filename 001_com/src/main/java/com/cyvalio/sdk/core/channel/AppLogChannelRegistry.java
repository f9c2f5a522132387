/*
 * Hands out one app-log channel per AppLogSdkEnum value, each wrapping the app-log SDK instance
 * looked up by that value's name. A channel is built on its first request and reused after that.
 * The init calls start the SDK, resume and pause turn its active flag on and off, and events are
 * logged under their enum name.
 */
package com.cyvalio.sdk.core.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.bridge.AppLogChannel;
import com.cyvalio.sdk.enums.AppLogEventEnum;
import com.cyvalio.sdk.enums.AppLogSdkEnum;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.standin.applog.AppLogSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * One app-log channel for each AppLogSdkEnum, each over the app-log SDK of that name.
 */
public class AppLogChannelRegistry {

    private static AppLogChannelRegistry instance;

    private final Map<AppLogSdkEnum, AppLogChannel> channels = new EnumMap<>(AppLogSdkEnum.class);

    public static synchronized AppLogChannelRegistry getInstance() {
        if (instance == null) {
            instance = new AppLogChannelRegistry();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads asking for the same type get the same channel; the first
     * request builds it.
     */
    public synchronized AppLogChannel getChannel(AppLogSdkEnum type) {
        return channels.computeIfAbsent(type, SdkChannel::new);
    }

    static class SdkChannel implements AppLogChannel {

        private final AppLogSdkEnum type;
        private final AppLogSdk sdk;

        SdkChannel(AppLogSdkEnum type) {
            this.type = type;
            this.sdk = AppLogSdk.get(type.name());
        }

        /** The channel's advertising id, under the key TYPE_ADID (GOOGLE_ADID for Google). */
        @Override
        public String getDeviceInfo(Context context, String channelInfo) {
            // org.json's put with a null value removes the key, so before the SDK has an
            // advertising id this returns an empty JSON object; the JSONException branch returns
            // null.
            try {
                return new JSONObject().put(type.name() + "_ADID", sdk.advertisingId).toString();
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public void initApplication(Application application, String appKey, boolean testMode, String channelInfo, SubInitSdkListener listener) {
            // Starts the SDK without marking it active; only initActivity and onResume do that.
            sdk.start(appKey, testMode, channelInfo);
            if (listener != null) {
                listener.onSuccess(getDeviceInfo(application, channelInfo));
            }
        }

        @Override
        public void initActivityWithListener(Activity activity, String appKey, boolean testMode, String channelInfo, SubInitSdkListener listener) {
            initActivity(activity, appKey, testMode, channelInfo);
            if (listener != null) {
                listener.onSuccess(getDeviceInfo(activity, channelInfo));
            }
        }

        @Override
        public void initActivity(Activity activity, String appKey, boolean testMode, String channelInfo) {
            // Starting here as well as in initApplication means an activity-only setup still
            // starts the SDK, which is then marked active at once.
            sdk.start(appKey, testMode, channelInfo);
            sdk.setActive(true);
        }

        @Override
        public void onResume(Activity activity) {
            sdk.setActive(true);
        }

        @Override
        public void onPause(Activity activity) {
            sdk.setActive(false);
        }

        @Override
        public void logEvent(AppLogEventEnum eventCode, String data) {
            sdk.log(eventCode.name(), data);
        }
    }
}
