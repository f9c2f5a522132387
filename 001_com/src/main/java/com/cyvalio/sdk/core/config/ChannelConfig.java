package com.cyvalio.sdk.core.config;

import android.content.Context;

import com.cyvalio.sdk.core.util.ChannelUtils;

/**
 * The app's channel settings, read once at start from the manifest's meta-data.
 */
public class ChannelConfig {

    public static String appId = "";
    public static String subPayAppId = "";
    public static String googleAppId = "";
    public static String facebookAppId = "";
    /** The SDK server's address; when it is set, ServerUrls uses it for every request. */
    public static String apiHost;

    public static void init(Context context) {
        appId = ChannelUtils.getMetaData(context, "mqaw_app_id");
        subPayAppId = ChannelUtils.getMetaData(context, "mqaw_sub_pay_app_id");
        googleAppId = ChannelUtils.getMetaData(context, "mqaw_google_app_id");
        facebookAppId = ChannelUtils.getMetaData(context, "mqaw_facebook_app_id");
        apiHost = ChannelUtils.getMetaData(context, "mqaw_api_host");
    }
}
