/*
 * Holds mutable static settings shared by the ad code. USER_ID starts empty and is overwritten by
 * ToBidSDKManager.setParameter with the id the script sends.
 */
package com.cocos.game.tobid;

public class TobidConfig {

    /**
     * Defaults to false, since it is never assigned here.
     */
    public static boolean isDebug;
    /**
     * Read right after assignment when setParameter builds the reward request.
     */
    public static String USER_ID = "";  //UserId是你们广告位的userid

    public static String huaweiAppId = "YOUR_HUAWEI_APP_ID";

    public static String oppoAppId = "YOUR_OPPO_APP_ID";

    public static String xiaomiAppId = "YOUR_XIAOMI_APP_ID";

    public static String vivoAppId = "YOUR_VIVO_APP_ID";
    public static String taptapAppid = "YOUR_TAPTAP_APP_ID";
    public static String PLACEMENT_ID_HUAWEI = "YOUR_HUAWEI_PLACEMENT_ID";
    public static String PLACEMENT_ID_OPPO = "YOUR_OPPO_PLACEMENT_ID";
    public static String PLACEMENT_ID_MI = "YOUR_MI_PLACEMENT_ID";
    public static String PLACEMENT_ID_VIVO = "YOUR_VIVO_PLACEMENT_ID";

    public static String PLACEMENT_ID_TAPTAP = "YOUR_TAPTAP_PLACEMENT_ID";

    public static String otherPrivacyUrl = "https://policy.example/privacy_policy";
    public static String xiaomiPrivacyUrl = "https://cdn.example/webpage/privacy.html";
}
