package com.ss.android.downloadlib.api.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

public class DownloadUtils {

    /**
     * A download url is valid when it is an http or https url with a host.
     */
    public static boolean isUrlValid(JSONObject settings, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
