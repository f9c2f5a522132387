/*
 * Each build method hands its own keys and values to body, which lays them over the shared fields,
 * and a few then pass through withThird to add third-party account fields. The advertising ids are
 * static, so fetchAdId and syncAdId must run before a body can carry them; until then both go out
 * as empty strings. Several builders ignore their argument and send the common fields alone.
 */
package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.core.activity.ActivityGiftBagReceiveRequest;
import com.cyvalio.sdk.core.activity.CouponItem;
import com.cyvalio.sdk.core.activity.ExchangeCodeRequest;
import com.cyvalio.sdk.core.activity.GiftBagExchangeRequest;
import com.cyvalio.sdk.core.activity.GiftBagItemRequest;
import com.cyvalio.sdk.core.activity.NoticeRequest;
import com.cyvalio.sdk.core.activity.ThirdAuthRequest;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.model.ThirdPartyAccount;
import com.cyvalio.sdk.core.pay.ChargeResultResponse;
import com.cyvalio.sdk.core.request.LoginRequest;
import com.cyvalio.sdk.core.session.GameLoginRequest;
import com.cyvalio.sdk.core.session.GameQuitRequest;
import com.cyvalio.sdk.core.session.OnlineTimeRequest;
import com.cyvalio.sdk.core.session.UploadEventRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of each request. Every body carries the app, the channel, the device with
 * its advertising ids, and the logged-in user's uid and token; the device's advertising ids are
 * kept here: the OAID stored once it is fetched, and the Google ad id from the Google app-log
 * channel.
 */
public class AdIdHelper {

    /**
     * Static, so every AdIdHelper instance sees the same ids; the initial empty value is what
     * bodies carry before any fetch.
     */
    public static String oaid = "";
    public static String googleAdId = "";

    private final Context context;

    private AdIdHelper(Context context) {
        this.context = context;
    }

    public static AdIdHelper of(Context context) {
        return new AdIdHelper(context);
    }

    public static void fetchAdId(Context context) {
        // Reads the OAID that DeviceUtils has stored under "oaId"; each later fetch overwrites the
        // earlier value.
        oaid = DeviceUtils.getString(context, "oaId");
    }

    public static void syncAdId(Context context) {
        // Copies GameConfig's Google ad id at call time, so later changes in GameConfig are not
        // seen until this runs again.
        googleAdId = GameConfig.googleAdId;
    }

    /** The common fields, then the given keys and values; a null value leaves its key out. */
    JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", ChannelConfig.appId);
            body.put("channelId", DeviceInfoHelper.getChannelId(context));
            body.put("deviceId", DeviceInfoHelper.getDeviceId(context));
            body.put("oaid", oaid);
            body.put("gaid", googleAdId);
            body.put("uid", DeviceInfoHelper.getUid(context));
            body.put("token", DeviceInfoHelper.getToken(context));
            // Keys sit at even positions with each value right after its key, so an odd-length
            // list throws ArrayIndexOutOfBoundsException at its last key and a non-String key
            // throws ClassCastException. A caller key equal to a common one, such as uid, replaces
            // the common value because it is put later.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put throws JSONException only for a null key or a non-finite number, so the
            // exception is rethrown unchecked and builders need no throws clause.
            throw new IllegalArgumentException(e);
        }
        return body;
    }

    private JSONObject withThird(JSONObject body, ThirdPartyAccount third) {
        // Without a third-party account the body is returned untouched, so plain requests carry no
        // third-party keys.
        if (third == null) {
            return body;
        }
        try {
            // Each put returns the same object, so the chain fills the caller's body in place;
            // null fields are left out, as in body.
            return body.put("thirdType", third.type).put("thirdUserId", third.userId).put("thirdName", third.name)
                    .put("thirdToken", third.token).put("email", third.email).put("mobile", third.mobile)
                    .put("avatar", third.avatar).put("unionId", third.unionId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject buildUserRegister(String account, String password, String retryPassword, String captcha) {
        return body("account", account, "password", password, "retryPassword", retryPassword, "captcha", captcha);
    }

    /** request.mobile carries the SMS code, request.uid the login token. */
    public JSONObject buildUserLogin(LoginRequest request, ThirdPartyAccount third, String ticket) {
        // type is passed as it is, and a null ticket drops the ticket key from the body.
        return withThird(body("account", request.username, "password", request.password, "type", request.type,
                "code", request.mobile, "loginToken", request.uid, "ticket", ticket), third);
    }

    public JSONObject buildGeneratedAccount() {
        return body();
    }

    public JSONObject buildModifyPassword(String account, String password, String newPassword) {
        return body("account", account, "password", password, "newPassword", newPassword);
    }

    public JSONObject buildFindPassword(String account, String captcha, String newPassword) {
        return body("account", account, "code", captcha, "newPassword", newPassword);
    }

    public JSONObject buildVerifyCode(String phone, String imgCode, String userToken, String action) {
        return body("phone", phone, "imgCode", imgCode, "userToken", userToken, "action", action);
    }

    /** phone is the phone, or the third-party user id; code is the SMS code, or its token. */
    public JSONObject buildBindUnbindPhone(String account, String phone, String code, int action, int userType,
            ThirdPartyAccount third) {
        // action and userType go out as JSON numbers, unlike the string fields beside them.
        return withThird(body("account", account, "phone", phone, "code", code, "action", action,
                "userType", userType), third);
    }

    public JSONObject buildOneKeyGame(String ticket) {
        return body("ticket", ticket);
    }

    /**
     * The request argument is not read; the quit body holds only the common fields.
     */
    public JSONObject buildGameQuit(GameQuitRequest request) {
        return body();
    }

    public JSONObject buildGameLogin(GameLoginRequest request) {
        return body();
    }

    public JSONObject buildExchangeCode(ExchangeCodeRequest request) {
        return body();
    }

    public JSONObject buildNoticeList(NoticeRequest request) {
        return body();
    }

    public JSONObject buildGiftBagCenter() {
        return body();
    }

    public JSONObject buildActivityGiftBagList() {
        return body();
    }

    public JSONObject buildActivityGiftBagReceive(ActivityGiftBagReceiveRequest request) {
        return body();
    }

    public JSONObject buildGiftBagItemReceive(GiftBagItemRequest request) {
        return body();
    }

    public JSONObject buildGameRole(SdkConfig role) {
        // Null role fields are dropped, so a partly filled role still builds a body.
        return body("serverId", role.serverId, "serverName", role.serverName, "roleName", role.roleName,
                "roleId", role.roleId, "roleLevel", role.roleLevel, "vipLevel", role.vipLevel,
                "reqCommands", role.reqCommands);
    }

    public JSONObject buildThirdInfo() {
        return body();
    }

    public JSONObject buildThirdAuth(ThirdAuthRequest request) {
        return body();
    }

    public JSONObject buildActivityCouponList(CouponItem item) {
        return body();
    }

    public JSONObject buildGiftBagBalance() {
        return body();
    }

    public JSONObject buildGiftBagExchange(GiftBagExchangeRequest request) {
        return body();
    }

    public JSONObject buildUploadEvent(UploadEventRequest request) {
        // The event's four fields are added on top of the common ones, and any null among them is
        // omitted.
        return body("eventId", request.eventId, "eventType", request.eventType, "event", request.event,
                "remarks", request.remarks);
    }

    public JSONObject buildRealNameAuth(String name, String idcard) {
        // idcard goes out under the key idNumber and name under realName.
        return body("realName", name, "idNumber", idcard);
    }

    public JSONObject buildOnlineTime(OnlineTimeRequest request) {
        return body();
    }

    public JSONObject buildQueryChargeResult(ChargeResultResponse request) {
        // Only orderNo is read from the reply object passed in as the request.
        return body("orderNo", request.orderNo);
    }
}
