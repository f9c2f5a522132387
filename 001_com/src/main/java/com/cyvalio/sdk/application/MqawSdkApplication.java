/*
 * Does the SDK's process-wide setup when the app starts: activity adapter hook, channel config, UI
 * init, the native OAID library and app-log setup with the current privacy consent. All steps
 * share one try block placed before super.onCreate. If a step throws, the exception is printed,
 * the later steps are skipped, and the application still finishes creating.
 */
package com.cyvalio.sdk.application;

import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.adapter.msdk.ActivityAdapter;
import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.config.SdkInitializer;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.identifier.OaIdManager;

/**
 * 接入侧游戏自定义的基础Application.
 */
public class MqawSdkApplication extends Application {

    private ActivityAdapter actAdapter = null;

    //初始化UI
    private void initUI() {
        SdkInitializer.init(this);
    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "MqawSdkApplication onCreate");
        try {
            actAdapter = ActivityAdapter.getInstance();
            actAdapter.onApplicationInit(this);

            // 预先加载 AsyncTask 类
            Class.forName("android.os.AsyncTask");

            ChannelConfig.init(this);
            // 初始化UI配置
            initUI();
            loadLib();

            // The trimmed channel id is used only for the app-log setup below.
            String channelId = ChannelUtils.getChannelId(this).trim();
            // 加载OAID所需的so库
            OaIdManager.getInstance().loadNativeLibrary(this);

            // Privacy consent is read once here, at startup, and passed in as a flag.
            AppLogManager.getInstance().initApplication(this, channelId, DeviceUtils.isPrivacyAgreed(this), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    /**
     * Runs after initUI; its body is empty, so only an override adds work.
     */
    public void loadLib() {

    }
}
