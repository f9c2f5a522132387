package com.ss.android.downloadlib.addownload;

import org.json.JSONObject;

/**
 * The downloader's remote settings, handed over by the host app. Some values are kept encoded and
 * are read through StringCipher.
 */
public class DownloadConfig {

    private static volatile JSONObject remoteConfig = new JSONObject();

    public static JSONObject getRemoteConfig() {
        return remoteConfig;
    }

    public static void setRemoteConfig(JSONObject config) {
        remoteConfig = config;
    }
}
