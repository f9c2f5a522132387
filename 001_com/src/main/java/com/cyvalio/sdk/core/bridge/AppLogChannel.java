/*
 * Contract that each analytics sub channel implements for AppLogManager. Its methods cover setup
 * with an app key, a test flag and a channelInfo JSON string, plus pause and resume, event logging
 * and a device info query.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.enums.AppLogEventEnum;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;

public interface AppLogChannel {

    String getDeviceInfo(Context context, String channelInfo);

    void initApplication(Application application, String appKey, boolean testMode, String channelInfo, SubInitSdkListener listener);

    void initActivityWithListener(Activity activity, String appKey, boolean testMode, String channelInfo, SubInitSdkListener listener);

    void initActivity(Activity activity, String appKey, boolean testMode, String channelInfo);

    void onResume(Activity activity);

    void onPause(Activity activity);

    /**
     * The data argument is a JSON object string whose keys depend on the event, as built in
     * AppLogManager.
     */
    void logEvent(AppLogEventEnum eventCode, String data);

}
