package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

/**
 * Builds the download settings of one task from the task's extra JSON; a task without one gets
 * empty settings.
 */
public class SettingsFactory {

    public static JSONObject create(JSONObject extra) {
        return extra != null ? extra : new JSONObject();
    }
}
