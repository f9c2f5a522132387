/*
 * Implements ChannelTapSdk for TapTap through one lazily created shared instance. isSupport and
 * init both resolve the client ID, token and server URL from SubConstant, falling back to manifest
 * metadata per field, and both write the same fields. init then picks bootstrap mode
 * (TapBootstrap, TapMoment, TapConnect) when a server URL exists, or helper-only mode
 * (TapLoginHelper) otherwise. Its isBootstrap flag routes later login and logout calls. Login
 * reports a SubUserInfo carrying the access token as JSON to the registered listener, while the
 * String-returning extras always return null and payment, role and lifecycle hooks are empty.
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
import com.cyvalio.sdk.sub.ChannelTapSdk;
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

public class TapImpl implements ChannelTapSdk {
    private static final String TAG = "mqawsdk ===> ";
    /**
     * Created once by getInstance and shared, so isSupport, init and login all see the same
     * credential fields.
     */
    private static TapImpl instance;

    /**
     * Stamped on every SubUserInfo as thirdAuthType.
     */
    public UserTypeEnum loginType = UserTypeEnum.TAP_TAP;
    /**
     * Only read by getPaymentId.
     */
    public PaymentIdEnum paymentId = PaymentIdEnum.OPPO;
    public ChannelSdkTypeEnum channelSdkType = ChannelSdkTypeEnum.MQW_SDK;

    /**
     * Invoked unguarded by the login callbacks, so it must be set before login starts.
     */
    private SubLoginListener loginListener;
    private SubLogoutListener logoutListener;

    /**
     * Public and overwritten by both isSupport and init, each time from SubConstant first and then
     * metadata.
     */
    public String clientId = "";
    public String clientToken = "";
    public String serverUrl = "";
    private boolean isRun = false;
    /**
     * True only when init found a client ID and a server URL; false routes login to TapLoginHelper
     * and skips TDSUser logout.
     */
    private boolean isBootstrap = false;
    private SubInitSdkListener initListener;

    /**
     * Private so all access goes through getInstance.
     */
    private TapImpl() {
    }



    /**
     * 获得渠道SDK单例
     *
     * @return 渠道SDK单例
     */
    public static synchronized TapImpl getInstance() {
        // Class-level synchronization keeps two concurrent first calls from creating two
        // instances.
        if (null == instance) {
            instance = new TapImpl();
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
        // Returned unchanged when the key is missing or the lookup fails, so an absent key and a
        // failed read look the same to callers.
        String value = "";
        PackageManager pm = context.getPackageManager();
        try {
            // GET_META_DATA is needed for metaData to be filled in. With no meta-data in the
            // manifest, metaData is null, and the exception is caught so "" comes back.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object valueObj = ai.metaData.get(key);
            if (valueObj != null) {
                // Handles values the manifest parser stored as non-strings, such as a numeric ID
                // read as an Integer.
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

    @Override
    public String autoUpdate(Activity activity) {
        try {
            TapUpdate.updateGame(activity, new TapUpdateCallback() {
                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            Log.e("mqaw_sdk", "autoUpdate exception", e);
        }
        return null;
    }

    @Override
    public void init(Activity activity, SubInitSdkListener initSdkListener) {
        // Kept before the try so a failure in any step below can still reach it.
        this.initListener = initSdkListener;
        try {
            // Same per-field resolution as isSupport. A non-empty constant is used as is;
            // otherwise the matching tap_appid, tap_appkey or tap_server_url metadata value is
            // used.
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


            // Without a client ID no SDK is initialised, but the success callback below still
            // fires with the empty ID.
            if (null != clientId && !clientId.equals("")) {
                isRun = true;

                // A server URL switches on bootstrap mode. The token goes in as resolved, even
                // when empty.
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

                    //根据开关初始化 TapConnect，否则隐藏其入口
                    if (SubConstant.TAP_APP_SWITCH) {
                        // The switch is consulted only in bootstrap mode. In helper mode
                        // TapConnect is neither started nor hidden.
                        TapConnect.init(activity, clientId, clientToken, true);
                    } else
                        setTapConnectVisible(false);
                } else {
                    //全局配置
                    LoginSdkConfig config = new LoginSdkConfig(
                            true,   //@可选 是否开启游戏内切号功能
                            true,   //@可选 是否开启游戏内补充资料功能
                            RegionType.CN       //@可选 全局默认地区选择
                    );
                    // Helper-only mode: just the login helper is started, with account switching
                    // and profile completion on and region CN.
                    TapLoginHelper.init(
                            activity,   //@必需 操作上下文
                            clientId,   //@必需 游戏的 Client ID
                            config      //@可选 全局配置
                    );
                }
            }
            if (initListener != null) {
                // Success here means init finished without throwing, not that any SDK was started.
                initListener.onSuccess(clientId);
            }
        } catch (Exception e) {
            // A failure is printed and reported to initListener.
            e.printStackTrace();
            if (initListener != null) {
                // The message may be null when the exception carried none.
                initListener.onFailed(e.getMessage());
            }
        }
    }

    @Override
    public void login(Activity activity) {
        try {
            // Before init the flag is false, so the helper path is taken.
            if (isBootstrap) {
                loginWithTapTap(activity);
            } else {

                loginWithHelper(activity);
            }
        } catch (Exception e) {
            // Only synchronous errors are caught. They are printed without notifying the listener,
            // so that login attempt yields no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void pay(Activity activity, String productId, String productName, OrderInfo orderInfo, RoleInfo roleInfo, String price, String currency, String notify_url, SubPayResultListener subPayResultListener) {

    }

    @Override
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, String extra) {

    }

    @Override
    public void logout(Activity activity) {
        try {
            // Ends the bootstrap user's session in bootstrap mode, then the login helper's, and
            // tells logoutListener the outcome.
            if (isBootstrap) {
                TDSUser.logOut();
            }
            // Called in both modes, after TDSUser logout in bootstrap mode.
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

    @Override
    public boolean isSupport(Activity activity) {
        // Writes the same shared fields init does, so calling it changes what a later init or
        // login sees. It returns true exactly when a non-empty client ID resolves, e.g. an empty
        // constant with tap_appid in the manifest gives true, and it never initialises an SDK.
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
        if (null != clientId && !clientId.equals(""))
            return true;
        return false;
    }

    /**
     * With no cached token, registers the result callback before starting public_profile
     * authorization so the result is received. With a cached token, the stored profile is reported
     * immediately with no UI.
     */
    public void loginWithHelper(Activity activity) {
        if (TapLoginHelper.getCurrentAccessToken() == null) {
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken token) {
                    Profile profile = TapLoginHelper.getCurrentProfile();

                    AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();
                    // Five AccessToken fields go into the JSON string. A failing put is printed
                    // and leaves a partial object.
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
                    // openid fills thirdUserId; unionid is passed in its own field.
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
                    // Error text has the code appended, e.g. "timeout" with code 3 gives
                    // "timeout(3)".
                    loginListener.onFailed(error.getMessage() + "(" + error.getCode() + ")");
                }
            });

            TapLoginHelper.startTapLogin(
                    activity,
                    "public_profile"
            );
        } else {
            // A cached token without a profile is reported as a failure.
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
        // On success the SubUserInfo comes from TapLoginHelper's current profile and token,
        // matching the helper path, and is reported to loginListener. The scope passed is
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

    @Override
    public String openTapMoment(Activity activity) {
        try {
            TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }
        return null;
    }

    @Override
    public String setTapConnectVisible(boolean status) {
        TapConnect.setEntryVisible(status);
        return null;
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
}
