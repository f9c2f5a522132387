/*
 * Builds the server endpoints once, in the static initialiser, from per-region host tables, an
 * optional channel override and the device version. Each RequestType then appends its numeric code
 * and the current session id to a base URL to form a request URL. The host choice and the three
 * base URLs are final and fixed when the class loads, while sessionId is read on every build call,
 * so setting it later still takes effect.
 */
package com.cyvalio.sdk.core.config;

import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.region.Region;
import com.cyvalio.sdk.core.tools.HexUtils;

import java.util.HashMap;
import java.util.Map;

public class ServerUrls {

    // 接口域名
    public static Map<Region, String> domainsByRegion = new HashMap<>();
    public static Map<Region, String> fallbackDomainsByRegion = new HashMap<>();
    // 接口 URL
    public static final String apiHost;
    public static final String fallbackHost;
    public static final String apiUrl;
    public static final String webUrl;
    public static final String scopedApiUrl;
    public static String sessionId = "";

    static {
        domainsByRegion.put(Region.INLAND, HexUtils.fromHex("687474703a2f2f6170692e796d746e65742e636f6d"));
        domainsByRegion.put(Region.HONG_KONG, HexUtils.fromHex("687474703a2f2f736170692e636d736a746563682e636f6d"));
        fallbackDomainsByRegion.put(Region.INLAND, HexUtils.fromHex("687474703a2f2f68622e796d746e65742e636f6d"));
        fallbackDomainsByRegion.put(Region.HONG_KONG, HexUtils.fromHex("687474703a2f2f68622e636d736a746563682e636f6d"));
        // A non-null ChannelConfig.apiHost replaces both the primary and the fallback host.
        // Otherwise the current region picks each one, and a region with no entry yields null,
        // which string concatenation turns into the text "null" at the start of the URLs.
        apiHost = ChannelConfig.apiHost != null ? ChannelConfig.apiHost : domainsByRegion.get(GameConfig.region);
        fallbackHost = ChannelConfig.apiHost != null ? ChannelConfig.apiHost : fallbackDomainsByRegion.get(GameConfig.region);
        // apiUrl and webUrl are built the same way and so are equal; only scopedApiUrl uses the
        // fallback host.
        apiUrl = apiHost + "/api/a?v=" + DeviceUtils.version;
        webUrl = apiHost + "/api/a?v=" + DeviceUtils.version;
        scopedApiUrl = fallbackHost + "/api/a?v=" + DeviceUtils.version;
    }

    public enum RequestType {
        GAME_LOGIN(1), // 游戏账号登录
        GET_GENERATED_ACCOUNT(2), // 获取系统生成的账号
        USER_LOGIN(3), // 用户账号登录
        USER_REGISTER(4), // 用户注册
        ONE_KEY_GAME(5), // 一键注册游戏账号
        GET_VERIFY_CODE(6), // 获取验证码
        MODIFY_PASSWORD(7), // 修改密码
        BIND_UNBIND_PHONE(8), // 绑定/解绑手机号
        GAME_QUIT(9), // 游戏退出
        GAME_ROLE_INFO(10), // 上送游戏角色信息
        REAL_NAME_AUTH(11), // 实名验证
        FIND_PASSWORD(12), // 找回密码
        REQ_THIRD_AUTH(30), // 获取第三方登录授权码
        REQ_THIRD_INFO(32), // 获取第三方登录信息
        REQ_GIFT_BAG_CENTER(40), // 获取礼品兑换中心
        REQ_GIFT_BAG_EXCHANGE(41), // 礼品兑换
        REQ_GIFT_BAG_ITEM_RECEIVE(42), // 领取礼包
        REQ_GIFT_BAG_BALANCE(43), // 获取礼品兑换可用余额
        REQ_ACTIVITY_GIFT_BAG_LIST(44), // 获取可用活动礼包列表
        REQ_ACTIVITY_GIFT_BAG_RECEIVE(45), // 领取活动礼包码
        REQ_ACTIVITY_COUPON(46), // 获取可领取代金券列表
        REQ_EXCHANGE_CODE(47), // 兑换码礼包领取
        GET_PAYLIST(51), // 获取充值表
        GET_CHARGE(52), // 充值
        RETURN_CHARGERESULT(53), // 查询充值结果
        QUERY_CHARGE_RESULT_(54), // 查询充值结果
        REQ_ONLINE_TIME(62), // 获取在线时长
        REQ_NOTICE(64), // 获取活动公告内容
        UPLOAD_EVENT(65); // 上传事件

        /**
         * The code is sent as the r parameter; codes are not contiguous, for example 12 is
         * followed by 30.
         */
        public int code;

        RequestType(int code) {
            this.code = code;
        }

        public String buildScopedUrl() {
            // For example, GAME_LOGIN with an empty sessionId gives scopedApiUrl followed by
            // "&r=1&z=".
            return scopedApiUrl + "&r=" + code + "&z=" + sessionId;
        }

        public String buildWebUrl() {
            return webUrl + "&r=" + code + "&z=" + sessionId;
        }

        public String buildApiUrl() {
            return apiUrl + "&r=" + code + "&z=" + sessionId;
        }
    }
}
