/*
 * Holds process-wide settings and session state as public static mutable fields that other classes
 * read and write directly, with no locking and no reset. ServerUrls reads region once, when it
 * initialises, to choose its hosts, so region must be set before ServerUrls is first used. Later
 * changes still reach AccountManageView's visibility checks, but not the URLs already fixed.
 */
package com.cyvalio.sdk.core.config;

import com.cyvalio.sdk.core.region.Region;

public class GameConfig {

    public static final int LOGIN_TYPE_GAME = 1;
    public static final int LOGIN_TYPE_USER = 2;
    public static final int LOGIN_TYPE_THIRD = 3;
    public static final String SINA_HOME_URL = "http://www.sina.com";
    public static final String WEIBO_SCOPES = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
    public static Region region = Region.INLAND;  // 当前区域
    public static String userId = "";
    public static String sessionToken = "";
    public static String accessToken = "";
    public static String refreshToken = "";
    public static boolean debugMode = false;
    public static boolean loggedIn = false;
    public static int timeoutSeconds = 30;
    public static int cacheMaxAgeSeconds = 180;
    public static String payButtonText = "支付";
    public static String googleAdId = "";
    public static String payProductId = "";
    public static String payExtraData = "";
    public static double payAmount = 0;
    public static long noticeInterval = 0;
    public static boolean autoLogin = true;
    public static int captchaLevel = 0;
    public static String captchaUrl = "";
    /**
     * channelId is the only string field that starts as null rather than empty, so code that reads
     * it must allow for null.
     */
    public static String channelId = null;
    public static String gameName = "";
    public static String channelCode = "";
    public static String appSecret = "YOUR_APP_SECRET";
    public static int loginStep = 0;
    public static int payStep = 0;
    public static int bindStep = 0;
    public static int authStep = 0;
    public static int giftStep = 0;
    public static String noticeText = "";
    public static int statusCode = 0;
    public static boolean initialized = false;
}
