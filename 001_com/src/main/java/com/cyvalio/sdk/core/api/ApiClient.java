/*
 * ApiClient carries the SDK's server calls. Each public method follows the same path: it asks a
 * builder for a JSON body, gets the endpoint URL from a RequestType constant, posts the body
 * through the shared HttpClient, and returns what comes back. AdIdHelper builds the bodies for the
 * account, session, activity and charge-result calls, and ChargeRequestBuilder builds the bodies
 * for the payment calls. Account and activity replies become typed objects through JsonParser, and
 * most payment calls return the raw reply string. Every method reads the static appContext, so the
 * constructor or getInstance must run before any request.
 */
package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.core.config.ServerUrls.RequestType;
import com.cyvalio.sdk.core.wechat.WeixinChargeResponse;
import com.cyvalio.sdk.core.session.GameLoginRequest;
import com.cyvalio.sdk.core.session.GameQuitRequest;
import com.cyvalio.sdk.core.session.OnlineTimeRequest;
import com.cyvalio.sdk.core.session.UploadEventRequest;
import com.cyvalio.sdk.core.session.UploadEventResponse;
import com.cyvalio.sdk.core.response.AccountResponse;
import com.cyvalio.sdk.core.account.FindPasswordResponse;
import com.cyvalio.sdk.core.account.GameQuitResponse;
import com.cyvalio.sdk.core.account.GeneratedAccountResponse;
import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.account.ModifyPasswordResponse;
import com.cyvalio.sdk.core.response.NoticeResponse;
import com.cyvalio.sdk.core.account.RealNameAuthResponse;
import com.cyvalio.sdk.core.account.RegisterResponse;
import com.cyvalio.sdk.core.account.VerifyCodeResponse;
import com.cyvalio.sdk.core.activity.ActivityGiftBagReceiveRequest;
import com.cyvalio.sdk.core.activity.AccountListResponse;
import com.cyvalio.sdk.core.activity.CouponItem;
import com.cyvalio.sdk.core.activity.CouponListResponse;
import com.cyvalio.sdk.core.activity.ExchangeCodeRequest;
import com.cyvalio.sdk.core.activity.GiftBagBalanceResponse;
import com.cyvalio.sdk.core.activity.GiftBagCenterResponse;
import com.cyvalio.sdk.core.activity.GiftBagExchangeRequest;
import com.cyvalio.sdk.core.activity.GiftBagItemRequest;
import com.cyvalio.sdk.core.activity.GiftBagListResponse;
import com.cyvalio.sdk.core.activity.NoticeListResponse;
import com.cyvalio.sdk.core.activity.NoticeRequest;
import com.cyvalio.sdk.core.activity.ThirdAuthRequest;
import com.cyvalio.sdk.core.activity.ThirdAuthResponse;
import com.cyvalio.sdk.core.result.ActivityGiftBagReceiveResponse;
import com.cyvalio.sdk.core.result.ExchangeCodeResponse;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.model.GameLoginResponse;
import com.cyvalio.sdk.core.model.HttpResponse;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.model.ThirdPartyAccount;
import com.cyvalio.sdk.core.request.LoginRequest;
import com.cyvalio.sdk.core.util.HttpClient;
import com.cyvalio.sdk.core.util.JsonParser;
import com.cyvalio.sdk.core.util.Logger;
import com.cyvalio.sdk.core.pay.ChargeOrderInfo;
import com.cyvalio.sdk.core.pay.ChargeParams;
import com.cyvalio.sdk.core.pay.ChargeResultResponse;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayChannelInfo;
import com.cyvalio.sdk.core.pay.PayListRequest;
import com.cyvalio.sdk.core.pay.YysChargeResponse;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state, so one instance can serve any number of calls; the only shared value
 * is the static context set on construction.
 */
public class ApiClient {

    /**
     * Public and static, so it is shared by every ApiClient and any code can replace or clear it;
     * each request reads it to resolve its builder and the HttpClient.
     */
    public static Context 	appContext;
    /**
     * Cached instance handed out by getInstance; the constructor does not set it, so constructing
     * an instance directly leaves this cache unchanged.
     */
    public static ApiClient instance;

    /**
     * Assigning the static field means that constructing any ApiClient switches the context seen
     * by all existing instances as well.
     */
    public ApiClient(Context context) {
	    appContext = context;
    }

    /**
     * Synchronized on the class, so two threads racing on first use both receive the same new
     * instance.
     */
    public static synchronized ApiClient getInstance(Context context) {
    	// Rebuilds only when nothing is cached or the shared context has been cleared to null.
    	// Example: a first call with context A creates the instance; a later call with context B
    	// returns that same instance and keeps A, unless appContext was set to null in between.
    	if (instance == null || ApiClient.appContext == null) {
    		instance = new ApiClient(context);
    	}
        return instance;
    }

	/**
	 * The request body as the log shows it: the passwords, the captcha and the SMS code left out.
	 */
	private static String withoutSecrets(JSONObject body) {
		try {
			// Copies the body by printing and reparsing it, so the keys removed below vanish only
			// from the logged copy and never from the body that is posted.
			JSONObject shown = new JSONObject(body.toString());
			// A key that is absent from the body is passed over without error, so one list serves
			// register, login and both password calls whatever fields each one sends.
			for (String key : new String[]{"password", "retryPassword", "newPassword", "captcha", "code"}) {
				shown.remove(key);
			}
			return shown.toString();
		} catch (JSONException e) {
			// If the copy cannot be parsed, the log gets an empty entry instead of the unfiltered
			// body.
			return "";
		}
	}

	/**
	 * 用户注册
	 * @param account
	 * @param password
	 * @param retry_password
	 * @param captcha
	 */
	public RegisterResponse doUserRegister(String account, String password, String retry_password,
	                                              String captcha) {
		// Account requests are built by AdIdHelper from the raw values passed in. The body is
		// posted whole and logged without its secrets.
		JSONObject sub = AdIdHelper.of(appContext).buildUserRegister(account,
				password, retry_password, captcha);
		// Only the filtered copy is logged; sub itself still holds every field and is what gets
		// posted below.
		Logger.debug("doUserRegister() - Request_Jason", withoutSecrets(sub));
		String url = RequestType.USER_REGISTER.buildApiUrl();
		Logger.debug("doUserRegister() - Request_Url", url);
		// The reply string goes straight to the parser, with no null check before it as in the
		// methods that follow.
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		Logger.debug("doUserRegister() - Response_Jason_String", rst);
		return (RegisterResponse) JsonParser.fromJson(RegisterResponse.class, rst);
	}

	/**
	 * 用户登录
	 * @param userInfo
	 * @param thirdInfo
	 * @param user_token
	 */
	public LoginResponse doUserLogin(LoginRequest userInfo,
	                                 ThirdPartyAccount thirdInfo, String user_token) {
		// The login body receives the plain login request, the third-party account and the token
		// together; which of them end up in the JSON is decided inside the builder.
		JSONObject sub = AdIdHelper.of(appContext).buildUserLogin(userInfo, thirdInfo, user_token);
		// Stripped before logging because a login body can hold any of the key names listed in
		// withoutSecrets.
		Logger.debug("doUserLogin() - Request_Jason", withoutSecrets(sub));
		String url = RequestType.USER_LOGIN.buildApiUrl();
		Logger.debug("doUserLogin() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		// A null reply from HttpClient ends the call with null before the response is logged, so
		// on a failed request the log shows only the request and the URL, and callers must treat
		// null as no reply.
		if (rst == null) {
			return null;
		}
		Logger.debug("doUserLogin() - Response_Jason_String", rst);
		return (LoginResponse) JsonParser.fromJson(LoginResponse.class, rst);
	}

	/**
	 * 获取生成的账号
	 */
	public GeneratedAccountResponse doGeneratedAccount() {
		JSONObject sub = AdIdHelper.of(appContext).buildGeneratedAccount();
		// The body is built from no caller input and is logged whole.
		Logger.debug("doGeneratedAccount() - Request_Jason", sub.toString());
		String url = RequestType.GET_GENERATED_ACCOUNT.buildApiUrl();
		Logger.debug("doGeneratedAccount() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doGeneratedAccount() - Response_Jason_String", rst);
		return (GeneratedAccountResponse) JsonParser.fromJson(GeneratedAccountResponse.class, rst);
	}

	/**
	 * 修改密码
	 * @param account
	 * @param password
	 * @param newPassword
	 */
	public ModifyPasswordResponse doModifyPassword(String account, String password,
	                                               String newPassword) {
		// Both the old and the new password go into the body, which is why only the filtered copy
		// is logged next.
		JSONObject sub = AdIdHelper.of(appContext).buildModifyPassword(account, password, newPassword);
		Logger.debug("doModifyPassword() - Request_Jason", withoutSecrets(sub));
		String url = RequestType.MODIFY_PASSWORD.buildApiUrl();
		Logger.debug("doModifyPassword() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doModifyPassword() - Response_Jason_String", rst);
		return (ModifyPasswordResponse) JsonParser.fromJson(ModifyPasswordResponse.class, rst);
	}

	/**
	 * 找回密码
	 * @param account
	 * @param user_captcha
	 * @param new_password
	 */
	public FindPasswordResponse doFindPassword(String account, String user_captcha,
	                                           String new_password) {
		// Carries a captcha and a new password, so the same stripping is applied before logging.
		JSONObject sub = AdIdHelper.of(appContext).buildFindPassword(account, user_captcha, new_password);
		Logger.debug("doFindPassword() - Request_Jason", withoutSecrets(sub));
		String url = RequestType.FIND_PASSWORD.buildApiUrl();
		Logger.debug("doFindPassword() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doFindPassword() - Response_Jason_String", rst);
		return (FindPasswordResponse) JsonParser.fromJson(FindPasswordResponse.class, rst);
	}

	/**
	 * 获取验证码
	 * @param account
	 * @param imgCode
	 * @param user_token
	 * @param action
	 */
	public VerifyCodeResponse doVerifyCode(String account, String imgCode,
	                                       String user_token, String action) {
		// The action string is passed through to the builder unchanged, and the same endpoint
		// serves every action value.
		JSONObject sub = AdIdHelper.of(appContext).buildVerifyCode(account, imgCode, user_token, action);
		Logger.debug("doVerifyCode() - Request_Jason", sub.toString());
		String url = RequestType.GET_VERIFY_CODE.buildApiUrl();
		Logger.debug("doVerifyCode() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doVerifyCode() - Response_Jason_String", rst);
		return (VerifyCodeResponse) JsonParser.fromJson(VerifyCodeResponse.class, rst);
	}

	/**
	 * 绑定解绑手机号
	 * @param account
	 * @param verifyCode
	 * @param user_token
	 * @param cmd
	 * @param user_guid
	 * @param thirdPartyAccount
	 */
	public LoginResponse doBindUnbindPhone(String account, String verifyCode,
	                                                                 String user_token, int cmd,
	                                                                 int user_guid, ThirdPartyAccount thirdPartyAccount) {
		// cmd and user_guid are passed as ints to the builder, which chooses how they appear in
		// the body; the reply is parsed as a LoginResponse, the same type that doUserLogin
		// returns.
		JSONObject sub = AdIdHelper.of(appContext).buildBindUnbindPhone(account, verifyCode, user_token, cmd, user_guid, thirdPartyAccount);
		Logger.debug("doBindUnbindPhone() - Request_Jason", sub.toString());
		String url = RequestType.BIND_UNBIND_PHONE.buildApiUrl();
		Logger.debug("doBindUnbindPhone() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doBindUnbindPhone() - Response_Jason_String", rst);
		return (LoginResponse) JsonParser.fromJson(LoginResponse.class, rst);
	}
	/**
	 * 一键游戏
	 * @param client_id
	 */
	public AccountResponse doOneKeyGame(String client_id) {
		// client_id is the only input; the reply is parsed into an AccountResponse rather than a
		// LoginResponse.
		JSONObject sub = AdIdHelper.of(appContext).buildOneKeyGame(client_id);
		Logger.debug("doOneKeyGame() - Request_Jason", sub.toString());
		String url = RequestType.ONE_KEY_GAME.buildApiUrl();
		Logger.debug("doOneKeyGame() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doOneKeyGame() - Response_Jason_String", rst);
		return (AccountResponse) JsonParser.fromJson(AccountResponse.class, rst);
	}

	/**
	 * 游戏退出
	 * @param reqInfo
	 */
	public GameQuitResponse doGameQuit(GameQuitRequest reqInfo) {
		// The quit request object is turned into JSON entirely by the builder; nothing is added
		// here.
		JSONObject sub = AdIdHelper.of(appContext).buildGameQuit(reqInfo);
		Logger.debug("doGameQuit() - Request_Jason", sub.toString());

		String url = RequestType.GAME_QUIT.buildApiUrl();
		Logger.debug("doGameQuit() - Request_Url", url);
		// Uses postForResponse, which yields an HttpResponse wrapper instead of a bare string;
		// only its body is used below.
		HttpResponse rstResponse = HttpClient.getInstance(appContext).postForResponse(url, sub.toString());
		// A null wrapper gives a null result, matching how the string-based calls treat a missing
		// reply.
		if (rstResponse == null) {
			return null;
		}
		// The body string is what gets logged and parsed, so any other part of the wrapper is
		// dropped here.
		String body = rstResponse.getBody();
		Logger.debug("doGameQuit() - Response_Jason_String", body);
		return (GameQuitResponse) JsonParser.fromJson(GameQuitResponse.class, body);
	}

	/**
	 * 游戏登录
	 * @param req
	 */
	public GameLoginResponse doGameLogin(GameLoginRequest req) {
		// The game login request goes to GAME_LOGIN, a different endpoint from USER_LOGIN, and its
		// reply is parsed as GameLoginResponse.
		JSONObject sub = AdIdHelper.of(appContext).buildGameLogin(req);
		Logger.debug("doGameLogin() - Request_Jason", sub.toString());
		String url = RequestType.GAME_LOGIN.buildApiUrl();
		Logger.debug("doGameLogin() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doGameLogin() - Response_Jason_String", rst);
		return (GameLoginResponse) JsonParser.fromJson(GameLoginResponse.class, rst);
	}

	/**
	 * 兑换码兑换
	 * @param info
	 */
	public ExchangeCodeResponse doExchangeCode(ExchangeCodeRequest info) {
		// The exchange request is serialized by the builder, and the reply type comes from the
		// result package, not from the activity package that supplies the request type.
		JSONObject sub = AdIdHelper.of(appContext).buildExchangeCode(info);
		Logger.debug("doExchangeCode() - Request_Jason", sub.toString());
		String url = RequestType.REQ_EXCHANGE_CODE.buildApiUrl();
		Logger.debug("doExchangeCode() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doExchangeCode() - Response_Jason_String", rst);
		return (ExchangeCodeResponse) JsonParser.fromJson(ExchangeCodeResponse.class, rst);
	}

	/**
	 * 获取公告列表
	 * @param request
	 */
	public NoticeListResponse getNoticeList(NoticeRequest request) {
		// The notice request is turned into JSON by the builder before it is posted to REQ_NOTICE.
		JSONObject sub = AdIdHelper.of(appContext).buildNoticeList(request);
		Logger.debug("getNoticeList() - Request_Jason", sub.toString());
		String url = RequestType.REQ_NOTICE.buildApiUrl();
		Logger.debug("getNoticeList() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("getNoticeList() - Response_Jason_String", rst);
		return (NoticeListResponse) JsonParser.fromJson(NoticeListResponse.class, rst);
	}

	/**
	 * 获取礼包中心信息
	 */
	public GiftBagCenterResponse getGiftBagCenter() {
		JSONObject sub = AdIdHelper.of(appContext).buildGiftBagCenter();
		// The log tag reads giftBagCenter() and not the method name, so search the log for that
		// tag when tracing this call.
		Logger.debug("giftBagCenter() - Request_Jason", sub.toString());
		String url = RequestType.REQ_GIFT_BAG_CENTER.buildApiUrl();
		Logger.debug("giftBagCenter() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("giftBagCenter() - Response_Jason_String", rst);
		return (GiftBagCenterResponse) JsonParser.fromJson(GiftBagCenterResponse.class, rst);
	}

	/**
	 * 获取活动礼包列表
	 */
	public GiftBagListResponse getActivityGiftBagList() {
		// Takes no parameters; the builder supplies whatever the list request needs.
		JSONObject sub = AdIdHelper.of(appContext).buildActivityGiftBagList();
		Logger.debug("getActivityGiftBagList() - Request_Jason", sub.toString());
		String url = RequestType.REQ_ACTIVITY_GIFT_BAG_LIST.buildApiUrl();
		Logger.debug("getActivityGiftBagList() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("getActivityGiftBagList() - Response_Jason_String", rst);
		return (GiftBagListResponse) JsonParser.fromJson(GiftBagListResponse.class, rst);
	}

	/**
	 * 领取活动礼包
	 * @param requestInfo
	 */
	public ActivityGiftBagReceiveResponse doActivityGiftBagReceive(ActivityGiftBagReceiveRequest requestInfo) {
		// The reply is parsed into ActivityGiftBagReceiveResponse, unlike receiveGiftBagItem,
		// whose reply becomes an AccountInfo.
		JSONObject sub = AdIdHelper.of(appContext).buildActivityGiftBagReceive(requestInfo);
		Logger.debug("doActivityGiftBagReceive() - Request_Jason", sub.toString());
		String url = RequestType.REQ_ACTIVITY_GIFT_BAG_RECEIVE.buildApiUrl();
		Logger.debug("doActivityGiftBagReceive() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doActivityGiftBagReceive() - Response_Jason_String", rst);
		return (ActivityGiftBagReceiveResponse) JsonParser.fromJson(ActivityGiftBagReceiveResponse.class, rst);
	}

	/**
	 * 领取礼包
	 * @param requestInfo
	 */
	public AccountInfo receiveGiftBagItem(GiftBagItemRequest requestInfo) {
		// Log tags use giftBagItemReceive() and not the method name.
		JSONObject sub = AdIdHelper.of(appContext).buildGiftBagItemReceive(requestInfo);
		Logger.debug("giftBagItemReceive() - Request_Jason", sub.toString());
		String url = RequestType.REQ_GIFT_BAG_ITEM_RECEIVE.buildApiUrl();
		Logger.debug("giftBagItemReceive() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("giftBagItemReceive() - Response_Jason_String", rst);
		// The reply is parsed into AccountInfo, the same type returned by reportGameRole and
		// exchangeGiftBag.
		return (AccountInfo) JsonParser.fromJson(AccountInfo.class, rst);
	}

	/**
	 * 上报游戏角色信息
	 * @param gamerole
	 * @param reqCommands
	 */
	public AccountInfo reportGameRole(RoleInfo gamerole, String reqCommands) {
		// Copies six role fields plus reqCommands into SdkConfig by position, so the argument
		// order here must match the order the SdkConfig constructor expects; gamerole must be
		// non-null or its getters throw.
		SdkConfig base = new SdkConfig(gamerole.getServerID(),
				gamerole.getServerName(), gamerole.getGameRoleName(),
		gamerole.getGameRoleID(), gamerole.getGameRoleLevel(),
		gamerole.getVipLevel(), reqCommands);
		JSONObject sub = AdIdHelper.of(appContext).buildGameRole(base);
		// These log lines carry no method prefix, unlike the other calls in this class.
		Logger.debug("Request_Jason", sub.toString());
		String url = RequestType.GAME_ROLE_INFO.buildApiUrl();
		Logger.debug("Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("Response_Jason_String", rst);
		return (AccountInfo) JsonParser.fromJson(AccountInfo.class, rst);
	}

	/**
	 * 获取第三方信息
	 */
	public AccountListResponse getThirdInfo() {
		// Takes no parameters; the reply lists accounts as an AccountListResponse.
		JSONObject sub = AdIdHelper.of(appContext).buildThirdInfo();
		Logger.debug("getThirdInfo() - Request_Jason", sub.toString());
		String url = RequestType.REQ_THIRD_INFO.buildApiUrl();
		Logger.debug("getThirdInfo() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("getThirdInfo() - Response_Jason_String", rst);
		return (AccountListResponse) JsonParser.fromJson(AccountListResponse.class, rst);
	}

	/**
	 * 第三方授权
	 * @param request
	 */
	public ThirdAuthResponse thirdAuth(ThirdAuthRequest request) {
		// The auth request is serialized by the builder and the reply is parsed as
		// ThirdAuthResponse.
		JSONObject sub = AdIdHelper.of(appContext).buildThirdAuth(request);
		Logger.debug("thirdAuth() - Request_Jason", sub.toString());
		String url = RequestType.REQ_THIRD_AUTH.buildApiUrl();
		Logger.debug("thirdAuth() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("thirdAuth() - Response_Jason_String", rst);
		return (ThirdAuthResponse) JsonParser.fromJson(ThirdAuthResponse.class, rst);
	}

	/**
	 * 获取活动优惠券列表
	 * @param request
	 */
	public CouponListResponse getActivityCouponList(CouponItem request) {
		// A CouponItem serves as the request here; requestChargeOrderNo and doWeixinCharge take
		// one as a parameter too.
		JSONObject sub = AdIdHelper.of(appContext).buildActivityCouponList(request);
		Logger.debug("getActivityCouponList() - Request_Jason", sub.toString());
		String url = RequestType.REQ_ACTIVITY_COUPON.buildApiUrl();
		Logger.debug("getActivityCouponList() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("getActivityCouponList() - Response_Jason_String", rst);
		return (CouponListResponse) JsonParser.fromJson(CouponListResponse.class, rst);
	}

	/**
	 * 获取礼包余额
	 */
	public GiftBagBalanceResponse getGiftBagBalance() {
		// Takes no parameters, like getGiftBagCenter and getActivityGiftBagList.
		JSONObject sub = AdIdHelper.of(appContext).buildGiftBagBalance();
		Logger.debug("getGiftBagBalance() - Request_Jason", sub.toString());
		String url = RequestType.REQ_GIFT_BAG_BALANCE.buildApiUrl();
		Logger.debug("getGiftBagBalance() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("getGiftBagBalance() - Response_Jason_String", rst);
		return (GiftBagBalanceResponse) JsonParser.fromJson(GiftBagBalanceResponse.class, rst);
	}

	/**
	 * 礼包兑换
	 * @param info
	 */
	public AccountInfo exchangeGiftBag(GiftBagExchangeRequest info) {
		JSONObject sub = AdIdHelper.of(appContext).buildGiftBagExchange(info);
		// Log tags use giftBagExchange() and not the method name.
		Logger.debug("giftBagExchange() - Request_Jason", sub.toString());
		String url = RequestType.REQ_GIFT_BAG_EXCHANGE.buildApiUrl();
		Logger.debug("giftBagExchange() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("giftBagExchange() - Response_Jason_String", rst);
		return (AccountInfo) JsonParser.fromJson(AccountInfo.class, rst);
	}

	/**
	 * 上报事件
	 * @param requestInfo
	 */
	public UploadEventResponse doUploadEvent(UploadEventRequest requestInfo) {
		// The event request is serialized by the builder and posted to UPLOAD_EVENT, and the reply
		// is parsed as UploadEventResponse.
		JSONObject sub = AdIdHelper.of(appContext).buildUploadEvent(requestInfo);
		Logger.debug("doUploadEvent() - Request_Jason", sub.toString());
		String url = RequestType.UPLOAD_EVENT.buildApiUrl();
		Logger.debug("doUploadEvent() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doUploadEvent() - Response_Jason_String", rst);
		return (UploadEventResponse) JsonParser.fromJson(UploadEventResponse.class, rst);
	}

	/**
	 * 实名认证
	 * @param name
	 * @param idcard
	 */
	public RealNameAuthResponse doRealNameAuth(String name, String idcard) {
		// The name and ID-card number go to the builder as they are, and the body is logged whole.
		JSONObject sub = AdIdHelper.of(appContext).buildRealNameAuth(name, idcard);
		Logger.debug("doRealNameAuth() - Request_Jason", sub.toString());
		String url = RequestType.REAL_NAME_AUTH.buildApiUrl();
		Logger.debug("doRealNameAuth() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("doRealNameAuth() - Response_Jason_String", rst);
		return (RealNameAuthResponse) JsonParser.fromJson(RealNameAuthResponse.class, rst);
	}

	/**
	 * 上传在线时长
	 * @param requestInfo
	 */
	public NoticeResponse upOnlineTime(OnlineTimeRequest requestInfo) {
		JSONObject sub = AdIdHelper.of(appContext).buildOnlineTime(requestInfo);
		Logger.debug("upOnlineTime() - Request_Jason", sub.toString());
		// The only call in this class whose URL comes from buildScopedUrl; account calls use
		// buildApiUrl and payment calls use buildWebUrl, so moving an endpoint means picking the
		// matching builder method.
		String url = RequestType.REQ_ONLINE_TIME.buildScopedUrl();
		Logger.debug("upOnlineTime() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("upOnlineTime() - Response_Jason_String", rst);
		// The reply is parsed as a NoticeResponse even though the request reports online time.
		return (NoticeResponse) JsonParser.fromJson(NoticeResponse.class, rst);
	}

	/**
	 * 非卡类获取订单号
	 * @param orderInfo
	 * @param rsOrderInfo
	 * @param chargeParams
	 * @param couponItem
	 */
	public String requestChargeOrderNo(ChargeOrderInfo orderInfo, SdkConfig rsOrderInfo,
	                                   ChargeParams chargeParams, CouponItem couponItem) {
		// Payment bodies come from ChargeRequestBuilder and not from AdIdHelper; this one combines
		// the order, the role and server config, the charge parameters and a coupon.
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildChargeOrderNo(orderInfo, rsOrderInfo,
				chargeParams, couponItem);
		Logger.info("非卡类获取订单号 Request_Jason：" + sub.toString());
		// requestChargeOrder, doYysCharge and doWeixinCharge post to this same GET_CHARGE URL; the
		// body alone tells the server which kind of charge is meant.
		String url = RequestType.GET_CHARGE.buildWebUrl();
		Logger.info("Request_Url：" + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		// JsonParser.logResponse receives DeviceInfoHelper.class as its first argument, the same
		// pairing used by every payment call here.
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		// Returns the raw reply, null included, so callers parse it and handle a failed request
		// themselves.
		return rst;
	}

	/**
	 * 非卡类获取订单号
	 * @param orderInfo
	 * @param param
	 */
	public String requestChargeOrder(ChargeOrderInfo orderInfo, ChargeParams param) {
		// Same endpoint as requestChargeOrderNo, but the body is built from the order and charge
		// parameters only, with no role config or coupon.
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildChargeOrder(orderInfo, param);
		Logger.info("非卡类获取订单号 Request_Jason：" + sub.toString());
		String url = RequestType.GET_CHARGE.buildWebUrl();
		Logger.info("Request_Url：" + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		return rst;
	}

	/**
	 * Yys支付请求
	 * @param chargeOrderInfo
	 * @param yysPayItem
	 */
	public YysChargeResponse doYysCharge(ChargeOrderInfo chargeOrderInfo,
	                                     PayChannelInfo yysPayItem) {
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildYysCharge(chargeOrderInfo, yysPayItem);
		Logger.debug("doYysCharge() Request Jason -" + sub.toString());
		String url = RequestType.GET_CHARGE.buildWebUrl();
		Logger.debug("doYysCharge() Request_Url - " + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		// Payment replies count as failed when they are null or empty, while the account calls
		// check only for null.
		if(rst == null || "".equals(rst)){
			return null;
		}
		Logger.debug("doYysCharge() Response Jason -" + rst);
		try {
			// Parsed here by hand through parseJson and not through JsonParser.fromJson; malformed
			// JSON throws JSONException, which prints a stack trace and leads to the null at the
			// end.
			JSONObject jObj = new JSONObject(rst);
			YysChargeResponse response = new YysChargeResponse();
			response.parseJson(jObj);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 微信支付请求
	 * @param chargeOrderInfo
	 * @param rsOrderInfo
	 * @param couponItem
	 */
	public WeixinChargeResponse doWeixinCharge(ChargeOrderInfo chargeOrderInfo,
	                                           SdkConfig rsOrderInfo, CouponItem couponItem) {
		// Unlike doYysCharge, this body also receives the role and server config and a coupon.
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildWeixinCharge(chargeOrderInfo, rsOrderInfo, couponItem);
		Logger.debug("doWeixinCharge() Request Jason -" + sub.toString());
		String url = RequestType.GET_CHARGE.buildWebUrl();
		Logger.debug("doWeixinCharge() Request_Url - " + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		if(rst == null || "".equals(rst)){
			return null;
		}
		Logger.debug("doWeixinCharge() Response Jason -" + rst);
		try {
			// Same manual parsing as doYysCharge, so a reply that is not a JSON object also ends
			// in null.
			JSONObject jObj = new JSONObject(rst);
			WeixinChargeResponse response = new WeixinChargeResponse();
			response.parseJson(jObj);
			return response;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 支付类返回充值结果
	 * @param orderInfo
	 * @param info
	 * @param yysPayItem
	 */
	public String returnChargeResult(ChargeOrderInfo orderInfo,
	                                 ChargeReturnRequest info, PayChannelInfo yysPayItem) {
		// Reports a payment outcome to RETURN_CHARGERESULT; the pay channel item is included in
		// the body alongside the order.
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildReturnChargeResult(orderInfo, info, yysPayItem);
		Logger.info("支付返回结果 Request_Jason：" + sub.toString());
		String url = RequestType.RETURN_CHARGERESULT.buildWebUrl();
		Logger.info("Request_Url：" + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		Logger.info("rsp：" + rst);
		// Returns the raw reply, null included, so the caller decides whether the report went
		// through.
		return rst;
	}

	/**
	 * 查询充值结果
	 * @param requestInfo
	 */
	public ChargeResultResponse queryChargeResult(ChargeResultResponse requestInfo) {
		// Although it concerns payment, this call uses AdIdHelper and buildApiUrl like the account
		// calls, and it uses ChargeResultResponse as both the request and the reply type.
		JSONObject sub = AdIdHelper.of(appContext).buildQueryChargeResult(requestInfo);
		Logger.debug("queryChargeResult() - Request_Jason", sub.toString());
		String url = RequestType.QUERY_CHARGE_RESULT_.buildApiUrl();
		Logger.debug("queryChargeResult() - Request_Url", url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		if (rst == null) {
			return null;
		}
		Logger.debug("queryChargeResult() - Response_Jason_String", rst);
		return (ChargeResultResponse) JsonParser.fromJson(ChargeResultResponse.class, rst);
	}

	/**
	 * 获取支付列表
	 * @param payListRequest    支付列表请求信息
	 * @param orderInfo			订单信息
	 * @param rsOrderInfo       角色及区服信息
	 */
	public String requestPayList(PayListRequest payListRequest,
	                             OrderInfo orderInfo, SdkConfig rsOrderInfo) {
		// Moves the entity OrderInfo into a ChargeOrderInfo field by field, because
		// ChargeRequestBuilder takes only the latter; orderInfo must be non-null.
		ChargeOrderInfo chargeOrderInfo = new ChargeOrderInfo();
		chargeOrderInfo.setCallBackInfo(orderInfo.getCallBackInfo());
		// The channel is set to 0 for the list request, whatever channel the order may later use.
		chargeOrderInfo.setChannel(0);
		chargeOrderInfo.setGoodsId(orderInfo.getGoodsID());
		chargeOrderInfo.setGoodsName(orderInfo.getGoodsName());
		chargeOrderInfo.setCpOrderId(orderInfo.getCpOrderID());
		chargeOrderInfo.setCount(orderInfo.getCount());
		chargeOrderInfo.setAmount(orderInfo.getAmount());
		// The converted order, the list request and the role config together make up the body.
		JSONObject sub = ChargeRequestBuilder.of(appContext).buildPayList(payListRequest, chargeOrderInfo, rsOrderInfo);
		Logger.info("请求支付列表 Request_Jason：" + sub.toString());
		String url = RequestType.GET_PAYLIST.buildWebUrl();
		Logger.info("Request_Url:" + url);
		String rst = HttpClient.getInstance(appContext).post(url, sub.toString());
		JsonParser.logResponse(DeviceInfoHelper.class, rst);
		// Returns the raw reply, null included, for the caller to parse into pay channels.
		return rst;
	}

}
