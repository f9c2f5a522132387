/*
 * Adapts the TapTap SDKs to the ChannelSdk interface through one lazily created shared instance.
 * init must run before login or logout. It resolves the client ID, token and server URL from
 * SubConstant, falling back to manifest metadata, and picks a mode by whether a server URL was
 * found. With a URL it starts TapBootstrap, TapMoment and TapConnect and sets isBootstrap, so
 * login and logout go through TDSUser. Without one only TapLoginHelper is started. Both login
 * paths pack the current access token as a JSON string in a SubUserInfo for the listener; payment,
 * role submission, exit and lifecycle hooks do nothing.
 */
package com.cyvalio.sdk.sub.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.enums.ChannelSdkTypeEnum;
import com.cyvalio.sdk.enums.PaymentIdEnum;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.sub.ChannelSdk;
import com.cyvalio.sdk.sub.SubConstant;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.sub.listener.SubLogoutListener;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.Profile;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.tds.common.entities.TapConfig;

import org.json.JSONObject;

public class TapCsi implements ChannelSdk {
    /**
     * Used only by the debug logs in the login-helper callbacks; the other log calls use their own
     * literal tag.
     */
    private static final String TAG = "mqawsdk ===> ";
    /**
     * Written only by getInstance, so every caller shares the credentials, mode flag and listeners
     * held below.
     */
    private static TapCsi instance;

    /**
     * Copied into thirdAuthType of every SubUserInfo built by the login paths.
     */
    public UserTypeEnum loginType = UserTypeEnum.TAP_TAP;
    /**
     * Returned by getPaymentId; nothing in this class changes it.
     */
    public PaymentIdEnum paymentId = PaymentIdEnum.OPPO;
    public ChannelSdkTypeEnum channelSdkType = ChannelSdkTypeEnum.MQW_SDK;

    /**
     * The login callbacks call this without a null check, so setLoginListener must run before
     * login.
     */
    private SubLoginListener loginListener;
    private SubLogoutListener logoutListener;

    /**
     * Filled by init. If it is still empty afterwards, neither TapTap SDK was started, yet init
     * still reports success with the empty ID.
     */
    public String clientId = "";
    public String clientToken = "";
    public String serverUrl = "";
    private boolean isRun = false;
    /**
     * Chooses the login and logout path. It becomes true only when init found both a client ID and
     * a server URL, and it stays false before init.
     */
    private boolean isBootstrap = false;
    private SubInitSdkListener initListener;

    /**
     * Private so the only instance comes from getInstance.
     */
    private TapCsi() {
    }



    /**
     * 获得渠道SDK单例
     *
     * @return 渠道SDK单例
     */
    public static synchronized TapCsi getInstance() {
        // The method is synchronized on the class, so two threads making the first call at once
        // still get the same instance.
        if (null == instance) {
            instance = new TapCsi();
        }
        return instance;
    }

    /**
     * 获取 AndroidManifest.xml 中 Metadata 数据
     *
     * @param context 应用上下文
     * @param key     键名
     * @return 键名对应的值
     */
    private static String getStringFromMetaData(Context context, String key) {
        // This empty default is what callers get when the key is absent or the lookup throws, and
        // init treats it the same as an unset constant.
        String value = "";
        PackageManager pm = context.getPackageManager();
        try {
            // Without GET_META_DATA the metaData bundle is not filled in. When the manifest has no
            // meta-data at all, metaData is null, and the resulting exception is caught below, so
            // the result is "".
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object valueObj = ai.metaData.get(key);
            if (valueObj != null) {
                // toString also covers values the manifest parser stored as numbers, such as an
                // all-digit app ID read as an Integer.
                value = valueObj.toString();
            }
        } catch (Exception e) {
            Log.w("mqaw_sdk", "metadata exception");
        }

        return value;
    }

    @Override
    public void initApplication(Application application) {

    }

    /**
     * Starts the TapTap in-game update check. The cancel callback is empty, so a cancelled update
     * changes nothing here, and any exception is logged and swallowed so the caller carries on.
     */
    public void autoUpdate(Activity activity) {
        try {
            TapUpdate.updateGame(activity, new TapUpdateCallback() {
                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            Log.e("mqaw_sdk", "autoUpdate exception", e);
        }
    }

    //======================================生命周期回调＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }
    //------------------------------生命周期回调-------------------------------------------------

    @Override
    public void init(Activity activity, SubInitSdkListener initSdkListener) {
        // Stored before the try so the catch block can also report to it.
        this.initListener = initSdkListener;
        try {
            // Each constant wins when non-empty, and metadata is read per field only when it is
            // empty. For example, a constant ID with an empty URL constant gives the ID from
            // SubConstant and the URL from tap_server_url.
            clientId = SubConstant.TAP_APP_ID;
            clientToken = SubConstant.TAP_APP_KEY;
            serverUrl = SubConstant.TAP_APP_URL;
            if (StringUtils.isEmpty(clientId)) {
                clientId = getStringFromMetaData(activity, "tap_appid");
            }
            if (StringUtils.isEmpty(clientToken)) {
                clientToken = getStringFromMetaData(activity, "tap_appkey");
            }
            if (StringUtils.isEmpty(serverUrl)) {
                serverUrl = getStringFromMetaData(activity, "tap_server_url");
            }


            // With no client ID nothing is initialised and isBootstrap stays false, so login later
            // falls to the helper path against an uninitialised helper.
            if (null != clientId && !clientId.equals("")) {
                isRun = true;

                // A non-empty server URL selects bootstrap mode. The token is passed as found,
                // even when empty.
                if (null != serverUrl && !serverUrl.equals("")) {
                    isBootstrap = true;
                    TapBootstrap.init(activity, new TapConfig.Builder()
                            .withAppContext(activity) // @必需 操作上下文
                            .withClientId(clientId)     // @必需 开发者中心的 Client ID
                            .withClientToken(clientToken)   // @必需 开发者中心的 Client Token
                            .withServerUrl(serverUrl)
                            .withRegionType(0)
                            .build());

                    TapMoment.init(activity, clientId);

                    //融合接口
                    TapMoment.init(activity, clientId, true);

                    // In this class TapConnect is always started in bootstrap mode and never in
                    // helper mode.
                    TapConnect.init(activity, clientId, clientToken, true);
                } else {
                    //全局配置
                    LoginSdkConfig config = new LoginSdkConfig(
                            true,   //@可选 是否开启游戏内切号功能
                            true,   //@可选 是否开启游戏内补充资料功能
                            RegionType.CN       //@可选 全局默认地区选择
                    );
                    // Helper mode starts only the login helper, with account switching and profile
                    // completion on and the default region set to CN.
                    TapLoginHelper.init(
                            activity,   //@必需 操作上下文
                            clientId,   //@必需 游戏的 Client ID
                            config      //@可选 全局配置
                    );
                }
            }
            // Reached whether or not any SDK was started, so onSuccess alone does not mean TapTap
            // is ready.
            if (initListener != null) {
                initListener.onSuccess(clientId);
            }
        } catch (Exception e) {
            // A failure is printed and reported to initListener.
            e.printStackTrace();
            if (initListener != null) {
                // getMessage can be null for exceptions built without a message, so the listener
                // may receive null.
                initListener.onFailed(e.getMessage());
            }
        }
    }

    @Override
    public void login(Activity activity) {
        try {
            // Follows the mode chosen by init; before init the flag is false and the helper path
            // is taken.
            if (isBootstrap) {
                loginWithTapTap(activity);
            } else {

                loginWithHelper(activity);
            }
        } catch (Exception e) {
            // Only exceptions thrown while starting login land here. They are printed and the
            // listener is not told, so the caller gets no result for that attempt.
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, String appId, String userId, OrderInfo orderInfo, RoleInfo roleInfo, String ext, String extraInfo, String callbackUrl, SubPayResultListener subPayResultListener) {

    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, String extra) {

    }

    @Override
    public ChannelSdkTypeEnum getChannelSdkType() {
        return channelSdkType;
    }

    @Override
    public void logout(Activity activity) {
        try {
            // Ends the bootstrap user's session in bootstrap mode, then the login helper's, and
            // tells logoutListener the outcome.
            if (isBootstrap) {
                TDSUser.logOut();
            }
            // Runs in both modes, so the helper's cached token is cleared even after a bootstrap
            // login.
            TapLoginHelper.logout();
            if (logoutListener != null) {
                logoutListener.onSuccess();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (logoutListener != null) {
                logoutListener.onFailed(e.getMessage());
            }
        }
    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void setLoginListener(SubLoginListener subLoginListener) {
        this.loginListener = subLoginListener;
    }

    @Override
    public void setLogoutListener(SubLogoutListener subLogoutListener) {
        this.logoutListener = subLogoutListener;
    }

    /**
     * With no cached access token, registers the result callback and then starts authorization
     * with the public_profile scope; registering first means the result has a receiver. With a
     * cached token, reports the cached profile at once without showing any login UI.
     */
    public void loginWithHelper(Activity activity) {
        if (TapLoginHelper.getCurrentAccessToken() == null) {
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken token) {
                    Profile profile = TapLoginHelper.getCurrentProfile();

                    AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                    // The token is sent on as a JSON string of five AccessToken fields. If a put
                    // throws, the error is printed and the object keeps only the fields added so
                    // far.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("kid", accessToken.kid);
                        jsonObject.put("access_token", accessToken.access_token);
                        jsonObject.put("token_type", accessToken.token_type);
                        jsonObject.put("mac_key", accessToken.mac_key);
                        jsonObject.put("mac_algorithm", accessToken.mac_algorithm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SubUserInfo subUserInfo = new SubUserInfo();
                    subUserInfo.thirdAuthType = loginType;
                    subUserInfo.token = jsonObject.toString();
                    // The TapTap openid becomes thirdUserId, and the union ID is carried
                    // separately.
                    subUserInfo.thirdUserId = profile.getOpenid();
                    subUserInfo.name = profile.getName();
                    subUserInfo.avatar = profile.getAvatar();
                    subUserInfo.unionid = profile.getUnionid();
                    loginListener.onSuccess(subUserInfo);
                }

                @Override
                public void onLoginCancel() {
                    Log.d(TAG, "TapTap authorization cancelled");
                    loginListener.onFailed("取消登录");
                }

                @Override
                public void onLoginError(AccountGlobalError error) {
                    Log.d(TAG, "TapTap authorization failed. cause: " + error.getMessage());
                    // The code is appended in parentheses, e.g. message "denied" with code 7 gives
                    // "denied(7)".
                    loginListener.onFailed(error.getMessage() + "(" + error.getCode() + ")");
                }
            });

            TapLoginHelper.startTapLogin(
                    activity,
                    "public_profile"
            );
        } else {
            // A token can be cached without a profile, which is reported as a failure below
            // instead of a success.
            Profile profile = TapLoginHelper.getCurrentProfile();
            if (null != profile) {

                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kid", accessToken.kid);
                    jsonObject.put("access_token", accessToken.access_token);
                    jsonObject.put("token_type", accessToken.token_type);
                    jsonObject.put("mac_key", accessToken.mac_key);
                    jsonObject.put("mac_algorithm", accessToken.mac_algorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SubUserInfo subUserInfo = new SubUserInfo();
                subUserInfo.thirdAuthType = loginType;
                subUserInfo.token = jsonObject.toString();
                subUserInfo.thirdUserId = profile.getOpenid();
                subUserInfo.name = profile.getName();
                subUserInfo.avatar = profile.getAvatar();
                subUserInfo.unionid = profile.getUnionid();
                loginListener.onSuccess(subUserInfo);
            } else {
                loginListener.onFailed("profile is null。");
            }
        }
    }

    public void loginWithTapTap(Activity activity) {
        // On success the SubUserInfo is built from TapLoginHelper's current profile and token, the
        // same shape as the helper path, and reported to loginListener. The scope passed is
        // public_profile.
        TDSUser.loginWithTapTap(activity, new Callback<TDSUser>() {
            @Override
            public void onSuccess(TDSUser user) {
                String id = user.getObjectId();
                String openid = (String) user.get("openid");
                String unionid = (String) user.get("unionid");
                String avatar = (String) user.get("avatar");
                String nickName = (String) user.get("nickname");
                String token = (String) user.get("access_token");

                Profile profile = TapLoginHelper.getCurrentProfile();
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("kid", accessToken.kid);
                    jsonObject.put("access_token", accessToken.access_token);
                    jsonObject.put("token_type", accessToken.token_type);
                    jsonObject.put("mac_key", accessToken.mac_key);
                    jsonObject.put("mac_algorithm", accessToken.mac_algorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SubUserInfo subUserInfo = new SubUserInfo();
                subUserInfo.thirdAuthType = loginType;
                subUserInfo.token = jsonObject.toString();
                subUserInfo.thirdUserId = profile.getOpenid();
                subUserInfo.name = profile.getName();
                subUserInfo.avatar = profile.getAvatar();
                subUserInfo.unionid = profile.getUnionid();
                loginListener.onSuccess(subUserInfo);
            }

            @Override
            public void onFail(TapError error) {
                // A failure is shown as a toast and reported to loginListener.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                loginListener.onFailed(error.getMessage());
            }
        }, "public_profile");
    }

    /**
     * Opens the TapMoment page in portrait orientation; any exception is logged and swallowed.
     */
    public void openTapMoment(Activity activity) {
        try {
            TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }
    }

    @Override
    public PaymentIdEnum getPaymentId() {
        return paymentId;
    }
}
