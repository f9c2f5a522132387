/*
 * Coordinates a game SDK's startup, login, lifecycle, payment and account actions through one
 * shared singleton. Each call goes to a channel SDK, a sub SDK, or the built-in login, floating
 * view and analytics path. init stores the activity and reads the sub SDK switch into
 * subSdkEnabled. Most later lifecycle and listener methods branch on that flag, so init should run
 * before them. In init and showLogin, ChannelSdkManager.enabled is checked first and takes
 * precedence over the sub SDK. showPermissionDialog leads into showLogin, which may schedule a
 * second init and starts identifier fetching, TapImpl init and analytics setup.
 */
package com.cyvalio.sdk.core.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.IBindPhoneCallback;
import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.ad.AdSdkManager;
import com.cyvalio.sdk.core.ad.HistoryOrderThread;
import com.cyvalio.sdk.core.api.AccountDatabase;
import com.cyvalio.sdk.core.api.AdIdHelper;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.channel.ChannelSdkManager;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.constant.PrefKeys;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.dialog.ConfirmDialog;
import com.cyvalio.sdk.core.dialog.DialogAction;
import com.cyvalio.sdk.core.event.EventType;
import com.cyvalio.sdk.core.floatview.Analytics;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.identifier.OaIdManager;
import com.cyvalio.sdk.core.identifier.OaidErrorCode;
import com.cyvalio.sdk.core.order.OrderRecord;
import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.platform.SubSdkManager;
import com.cyvalio.sdk.core.privacy.PrivacyDialog;
import com.cyvalio.sdk.core.service.EventReporter;
import com.cyvalio.sdk.core.service.MemoryCache;
import com.cyvalio.sdk.core.subpay.SubPayFactory;
import com.cyvalio.sdk.core.support.SdkSupport;
import com.cyvalio.sdk.core.update.SessionStore;
import com.cyvalio.sdk.core.upgrade.UpdateManager;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.cyvalio.sdk.core.util.IdGenerator;
import com.cyvalio.sdk.core.util.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.sub.SubConstant;
import com.cyvalio.sdk.sub.entity.SubResult;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;

/**
 * SdkManager2
 *
 * 手游SDK 管理类
 */
public class SdkManager2 {
	/**
	 * Created lazily by getInstance; being public, it can also be read or replaced directly.
	 */
	public static SdkManager2 instance;
	/**
	 * Overwritten by every init call. showLogin prefers it over its argument for Analytics, and
	 * logout passes it, not the argument, to TapImpl.
	 */
	public Activity activity;
	public SdkSupport sdkSupport;
	/**
	 * Set to true only by init when the switch is exactly "true" and an activity is set. No shown
	 * code sets it back to false, so a later init with the switch off leaves it true.
	 */
	public boolean subSdkEnabled = false;

	public SdkManager2() {
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public static synchronized SdkManager2 getInstance() {
		if (instance == null) {
			instance = new SdkManager2();
		}
		return instance;
	}

	public synchronized void init(final Activity activity, final InitSdkListener listener) {

		this.activity = activity;


		// The switch read is inside try, so a failure leaves subSdkEnabled unchanged and init
		// carries on.
		String subSdkSwitch = "";
		try {
			subSdkSwitch = ChannelUtils.getSubSdkSwitch(activity);
			if(!StringUtils.isEmpty(subSdkSwitch) && subSdkSwitch.equals("true")){
				if(this.activity != null) {
					subSdkEnabled = true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The channel SDK wins when enabled. The sub SDK's own init, which also receives the
		// caller's listener, runs only when the channel SDK is off and the flag is set.
		if(ChannelSdkManager.enabled){
			try {
				ChannelSdkManager.getInstance().init(activity);
			} catch (Exception e) {
				Logger.error("initsdk error." + e.getMessage());
			}
		}else {
			if(subSdkEnabled){
				SubSdkManager.getInstance().init(activity, listener);
			}
		}

		//SDK初始化
		try {
			// Core init runs in every branch. Its exceptions are only logged, so init continues to
			// the tap switch, ad and analytics steps.
			SdkCore.getInstance().init(activity,listener);
		}catch (Exception e){
			Logger.error("initsdk error." + e.getMessage());
		}
		// The tap switch defaults to on: a missing or empty stored value counts as "true", and any
		// other value turns it off.
		String tapSwitch = DeviceUtils.getString(this.activity, PrefKeys.KEY_TAP_SWITCH);
		if(StringUtils.isEmpty(tapSwitch) || tapSwitch.equals("true")) {
			SubConstant.TAP_APP_SWITCH = true;
		}else{
			SubConstant.TAP_APP_SWITCH = false;
		}

		try{
			AdSdkManager.getInstance(activity).init();
		}catch (Exception e){
			Logger.error("initad error." + e.getMessage());
		}

		try{
			// This try only covers posting the Runnable. Anything thrown inside run() happens
			// later on the UI thread, outside this catch.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//初始化埋点统计参数
					AppLogManager.getInstance().initActivity(activity, ChannelUtils.getChannelId(activity).trim(), DeviceUtils.isPrivacyAgreed(activity), null);
				}
			});
		}catch (Exception e){
			Logger.error("initad error." + e.getMessage());
		}
		// Pending sub-pay orders are queried only when a sub pay app id is configured.
		if (!StringUtils.isEmpty(ChannelConfig.subPayAppId)) {
			SubPayFactory.getInstance().get(SubPayFactory.SUB_PAY).queryHistoryOrder(activity, "", new SubPayResultListener() {
				@Override
				public void onSuccess(SubResult subResult) {
					// The extension is the message with the marker removed. For example,
					// "HISTORY_ORDER:abc" gives "abc", and a message without that prefix leaves
					// extension as "".
					String extension = "";
					if (subResult != null && !StringUtils.isEmpty(subResult.getResultMsg())) {
						String desc = subResult.getResultMsg();
						if(desc.startsWith("HISTORY_ORDER:")){
							extension = desc.replace("HISTORY_ORDER:","");
						}

					}
					// The record is built even when subResult is null, using empty strings and
					// status "0". A new HistoryOrderThread then processes it off the callback
					// thread.
					OrderRecord historyOrderRecord = new OrderRecord();
					historyOrderRecord.setExtension(extension);
					historyOrderRecord.setPayType(SubPayFactory.SUB_PAY);
					historyOrderRecord.setResultMsg(subResult != null ? subResult.getResultMsg() : "");
					historyOrderRecord.setStatus("0");
					historyOrderRecord.setDesc(subResult != null ? subResult.getDesc() : "");
					HistoryOrderThread beginHistoryOrderThread = new HistoryOrderThread(activity, null, historyOrderRecord);
					beginHistoryOrderThread.start();
				}

				// Failed and cancelled queries are ignored, so nothing is recorded for them.
				@Override
				public void onFailed(SubResult subResult) {

				}

				@Override
				public void onCancele(String s) {

				}
			});
		}
	}

	/**
	 * 返回当前的Activity对象
	 *
	 * @return Activity对象
	 */
	public Activity getActivity() {
		return this.activity;
	}

	/**
	 * Answers synchronously from values held by DeviceInfoHelper. The listener must be non-null,
	 * because it is called directly.
	 */
	public void getRealNameInfo(Activity activity, RealNameInfoListener listener){
		listener.onSuccess(new RealNameInfo(DeviceInfoHelper.getUid(activity),DeviceInfoHelper.getRealName(activity),
				DeviceInfoHelper.getIdNumber(activity),
				DeviceInfoHelper.getRealNameState(activity)));
	}
	/**
	 * 获取渠道ID
	 * @return
	 */
	public String getChannelId() {
		// Defaults to "1". A non-empty GameConfig.channelId wins. Otherwise the channel id is
		// used only when the sub SDK switch is "true" and an activity is set.
		String channelId = "1";
		// Uses the activity field set by init, not a parameter, so the result can depend on
		// whether init has run.
		String subSdk = ChannelUtils.getSubSdkSwitch(activity);
		if (!StringUtils.isEmpty(GameConfig.channelId)) {
			channelId = GameConfig.channelId;
		}else {
			if(!StringUtils.isEmpty(subSdk) && subSdk.equals("true")){
				if(activity != null) {
					channelId = ChannelUtils.getChannelId(activity).trim();
				}
			}
		}
		return channelId;
	}

	/**
	 * Config key read as an int. showPermissionDialog skips its dialog for any value above 0,
	 * while requestPhonePermissions skips only when the value equals 1.
	 */
	public final String permissionKey = "mqaw_not_apply_permission";

	/**
	 * HTML parsed with Html.fromHtml and shown as the permission dialog body, covering device and
	 * storage permissions.
	 */
	public final String permissionTipHtml = "<p><strong>设备权限</strong>：我们需要读取你的电话设备权限以获取设备信息，用于账号识别和安全保证功能</p>\n" +
			"<p><strong>存储权限</strong>：我们需要获取设备外部存储权限用于存储及读取游戏数据和文件。</p>";

	/**
	 * 显示权限说明弹窗
	 */
	public synchronized void showPermissionDialog(final Activity activity) {
		// initOaid runs before the branch, so identifier fetching starts whether or not the dialog
		// appears.
		int showPermission = ChannelUtils.getIntConfig(activity, permissionKey);
		boolean hadPermission = DeviceUtils.isPrivacyAgreed(activity);
		initOaid(activity);

		// Example: privacy already agreed gives showLogin(activity, true) at once. Not agreed with
		// a config of 0 shows the dialog, then calls showLogin(activity, false). Not agreed with a
		// config of 2 calls showLogin(activity, false) directly.
		if (hadPermission || showPermission > 0) {
			showLogin(activity, hadPermission);
			return;
		}
		Spanned sp = Html.fromHtml(permissionTipHtml);
		// The dialog is not cancelable, so the positive button is the only way on to showLogin.
		new ConfirmDialog.ConfirmDialogBuilder(activity)
				.setContent(sp)
				.setTitle("权限申请列表")
				.setPositiveText("确认")
				.setCancelable(false)
				.setOnPositive(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onClick(@NonNull ConfirmDialog materialDialog, @NonNull DialogAction action) {
						showLogin(activity, hadPermission);
					}
				})
				.show();
	}

	/**
	 * Lets showLogin show the update dialog at most once per instance.
	 */
	public boolean appUpdateShown = false;

	/**
	 * With the sub SDK, the sub SDK gets the pause. Otherwise the floating view is hidden and
	 * analytics is paused.
	 */
	public void onPause(Activity activity) {
		if(subSdkEnabled){
			SubSdkManager.getInstance().onPause(activity);
		}else {
			hideController(activity);
			AppLogManager.getInstance().onPause(activity);
		}
	}

	public void onResume(Activity activity) {
		if(subSdkEnabled){
			SubSdkManager.getInstance().onResume(activity);
		}else {
			// The floating view is restored only if LoginManager has not marked it hidden.
			if(!LoginManager.floatViewHidden)
			{
				showFloatingController(activity);
			}
			AppLogManager.getInstance().onResume(activity);
		}
	}

	public void onNewIntent(Intent intent){
	}

	public synchronized void showLogin(final Activity activity, boolean showPrivacy) {
		if (activity == null) return;

		// These flags are set before any branching, so they persist even if the later login steps
		// throw.
		GameConfig.initialized = true;

		DeviceUtils.putString(activity, PrefKeys.KEY_LOGIN_SHOWN, "1");

		// When showPrivacy is false, permissions are requested and init is run again 5000 ms later
		// with a no-op listener. That replaces the activity field and repeats channel, sub SDK,
		// core and ad init. new Handler() binds to the calling thread's Looper and throws if that
		// thread has none; that exception is logged.
		if(!showPrivacy) {
			requestPhonePermissions(activity);
			try {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						init(activity, new InitSdkListener() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onFailed(String error) {

							}
						});
					}
				},5000);
			} catch (Exception e) {
				Logger.error("initMiiterror." + e.getMessage());
			}
		}
		//获取adid
		AdIdHelper.fetchAdId(activity);
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Runs on the UI thread; both init outcomes are ignored.
					TapImpl.getInstance().init(activity, new SubInitSdkListener() {
						@Override
						public void onSuccess(String s) {

						}

						@Override
						public void onFailed(String s) {

						}
					});
				}
			});
		}catch (Exception e){
			Logger.error("tpLoginF error." + e.getMessage());
		}

		// Login routing follows init's precedence: channel SDK, then sub SDK, then the built-in
		// login.
		if(ChannelSdkManager.enabled){
			ChannelSdkManager.getInstance().showLogin(activity);
		}else {
			if(subSdkEnabled){
				SubSdkManager.getInstance().showLogin(activity);
			}else {
				// Update info comes from MemoryCache under "appUpdateInfo". A failing lookup or
				// cast only disables the dialog. The same condition is checked again below before
				// showing it and setting appUpdateShown.
				SessionStore appUpdateInfo = null;
				boolean showUpdDialog = false;
				try {
					appUpdateInfo = (SessionStore) MemoryCache.getInstance().get("appUpdateInfo");
					if (appUpdateInfo != null && !this.appUpdateShown) {
						showUpdDialog = true;
					}
				} catch (Exception e) {
					showUpdDialog = false;
					e.printStackTrace();
				}

				LoginManager.getInstance().init(activity, showUpdDialog, false, null);
				// Uses the stored activity when set, otherwise the argument, to hide the floating
				// view while login is up.
				Analytics.getInstance(this.activity == null ? activity : this.activity).hide();

				if (appUpdateInfo != null && !this.appUpdateShown) {
					this.appUpdateShown = true;
					UpdateManager.getInstance().showUpdateDialog(activity, appUpdateInfo);
				}
			}
		}


		// Analytics receives showPrivacy as its privacy flag; a failure here is logged and does
		// not undo the login steps above.
		try{
			//初始化埋点统计参数
			AppLogManager.getInstance().initActivitySimple(activity, ChannelUtils.getChannelId(activity).trim(), showPrivacy);
		}catch (Exception e){
			Logger.error("showLogin error." + e.getMessage());
		}
	}

	/**
	 * Analytics instances are obtained per activity; the thread id is logged because callers may
	 * come from any thread.
	 */
	public void showFloatingController(Activity activity) {
		Logger.debug("showFloatingController() called in thread [" + Thread.currentThread().getId() + "]");
		Analytics.getInstance(activity).show();
	}

	public void hideController(Activity activity) {
		Logger.debug("hideController() called in thread [" + Thread.currentThread().getId() + "]");
		Analytics.getInstance(activity).hide();
	}

	/**
	 * 唤起用户中心
	 *
	 * @param activity 触发页面
	 */
	public void openUserCenter(Activity activity) {
		Logger.debug("openUserCenter() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.openUserManagementCenterFromButton(activity);
	}

	/**
	 * 升起支付页面
	 *
	 * @param activity          触发页面
	 * @param orderInfo         支付订单信息
	 * @param roleInfo     当前支付用户
	 * @param payResultListener 支付结果监听
	 */
	public synchronized void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo,
                    PayResultListener payResultListener) {
				// synchronized only serializes the start call. The payment result comes later
				// through payResultListener.
				PayActivity.start(activity, orderInfo, roleInfo, payResultListener);
	}

	/**
	 * 升起手机绑定页面
	 * @param activity          触发页面
	 * @param callback  绑定手机结果回调
	 */
	public void showBindPhone(Activity activity, IBindPhoneCallback callback) {
		Logger.debug("showBindPhone() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.openUserManagementCenterForBind(activity, callback);
	}

	/**
	 * 隐私政策回调
	 * @param activity
	 * @param privacyListener
	 */
	public void showPrivacy(final Context activity, PrivacyListener privacyListener){
		// The wrapper forwards agree and exit, and starts initOaid after the caller's onAgree, but
		// only when a listener was given.
		PrivacyListener wrappedListener = new PrivacyListener() {
			@Override
			public void onAgree() {
				if (privacyListener != null){
					privacyListener.onAgree();
					initOaid(activity);
				}
			}

			@Override
			public void onExit() {
				if (privacyListener != null) {
					privacyListener.onExit();
				}
			}
		};
		// If privacy is already agreed, initOaid runs before onAgree and no dialog is shown.
		if (!DeviceUtils.isPrivacyAgreed(activity)) {
			PrivacyDialog.show(activity,wrappedListener);
		} else {
			initOaid(activity);
			if (privacyListener != null){
				privacyListener.onAgree();
			}
		}
	}

	public final void initOaid(final Context context) {

		try {
			// An id is stored under "oaId" only when non-empty. Storing it triggers another ad id
			// fetch; errors are only logged.
			OaIdManager.OaidCallback oaidCallback = new OaIdManager.OaidCallback() {
				@Override
				public void onSuccess(String oaid) {
					if (!StringUtils.isEmpty(oaid) ) {
						DeviceUtils.putString(context,"oaId",oaid);
						//获取adid
						AdIdHelper.fetchAdId(context);
					}
				}

				@Override
				public void onError(OaidErrorCode errorCode) {
					Logger.error("getOaid error." + (errorCode != null ? errorCode.message : ""));
				}
			};

			// Passes the application context, so the callback does not hold the caller's context.
			OaIdManager.getInstance().init(context.getApplicationContext(), oaidCallback, true);
		} catch (Exception e) {
			Logger.error("initMiiterror." + e.getMessage());
		}

	}

	public final void requestPhonePermissions(final Activity activity) {
		int showPermission = ChannelUtils.getIntConfig(activity, permissionKey);
		// A config value of 1 suppresses the request; any other value, including 0, proceeds.
		if (showPermission == 1){
			return;
		}
		try{
			Logger.debug("requestPhoneStatePermission");
			// Runtime permissions apply from Android M. If any of the three is missing, all three
			// are requested with request code 1. The outcome arrives in the activity's permission
			// result callback, not here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if ((ContextCompat.checkSelfPermission(activity,
						Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(activity,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(activity,
						Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
					ActivityCompat.requestPermissions(activity,
							new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
				}
			}
		}catch (Exception e){
		}
	}

	/**
	 * 角色上报
	 *
	 * @param activity
	 * @param roleInfo
	 * @param result
	 */
	public void uploadRoleInfo(final Activity activity, final RoleInfo roleInfo, final String result) {
		// Reporting runs on a new thread. The sub SDK submit below runs on the calling thread
		// right after start and does not wait for it.
		Thread thread = new Thread() {
			@Override
			public void run() {
				int i = 1;
				// i starts at 1. After one pass it is either set to 0 on success and decremented
				// to -1, or simply decremented to 0. Either way the body runs once.
				while (i > 0) {
					AppLogManager.getInstance().recordRole(DeviceInfoHelper.getUid(activity), DeviceInfoHelper.getUsername(activity),
							roleInfo.getGameRoleID(), roleInfo.getGameRoleName(),
							roleInfo.getServerID(), roleInfo.getGameRoleLevel(),
							roleInfo.getVipLevel(), result);
					// A code of 0 in the reply counts as success.
					AccountInfo userInfo = ApiClient.getInstance(activity).reportGameRole(roleInfo, result);
					if ((userInfo != null) && (userInfo.code == 0)) {
						i = 0;
					}
					i--;
				}
			}
		};
		thread.start();
		if(subSdkEnabled){
			SubSdkManager.getInstance().submitRoleInfo(activity, roleInfo, result);
		}
	}

	public void onStart(Activity activity){
		if(subSdkEnabled){
			SubSdkManager.getInstance().onStart(activity);
		}
	}

	public void onStop(Activity activity){
		if(subSdkEnabled){
			SubSdkManager.getInstance().onStop(activity);
		}
	}

	public void onBackPressed(Activity activity){
		if(subSdkEnabled){
			// Forwards to the sub SDK's onRestart, the same call resumeSdk makes.
			SubSdkManager.getInstance().onRestart(activity);
		}
	}

	public void resumeSdk(Activity activity){
		if(subSdkEnabled){
			SubSdkManager.getInstance().onRestart(activity);
		}else {
			hideController(activity);
			// Without the sub SDK, the floating view is hidden before core resume.
			SdkCore.getInstance().resume(activity);
		}
	}

	public void onDestroy(Activity activity){
		if(subSdkEnabled){
			SubSdkManager.getInstance().onDestroy(activity);
		}else {
			hideController(activity);
		}
	}

	public void exit(Activity activity){
		if(subSdkEnabled){
			SubSdkManager.getInstance().exit(activity);
		}else {
			hideController(activity);
			AppLogManager.getInstance().onExit();
		}
	}

	public void setLoginListener(LoginListener loginListener){
		// When the channel SDK and its login are both enabled, the built-in LoginManager keeps the
		// listener. The sub SDK gets it only otherwise.
		if(ChannelSdkManager.enabled && ChannelSdkManager.loginEnabled){
			LoginManager.getInstance().setLoginListener(loginListener);
		}else
		if(subSdkEnabled){
			SubSdkManager.getInstance().setLoginListener(loginListener);
		}else {
			LoginManager.getInstance().setLoginListener(loginListener);
		}
	}

	public void setLogoutListener(LogoutListener logoutListener){
		// Uses the same routing as setLoginListener.
		if(ChannelSdkManager.enabled && ChannelSdkManager.loginEnabled){
			LoginManager.getInstance().setLogoutListener(logoutListener);
		}else
		if(subSdkEnabled){
			SubSdkManager.getInstance().setLogoutListener(logoutListener);
		}else {
			LoginManager.getInstance().setLogoutListener(logoutListener);
		}
	}

	public synchronized void logout(Activity activity){
		if(activity == null) {
			return;
		}
		if (subSdkEnabled) {
			SubSdkManager.getInstance().logout(activity);
		} else {
			try {
				hideController(activity);
				// The uid must be read before DeviceInfoHelper.clear, which wipes the stored
				// account, so the later user type lookup can still work.
				String uid = DeviceInfoHelper.getUid(activity);
				DeviceInfoHelper.clear(activity);

				SdkConfig.clear(activity);

				//执行登出回调
				LoginManager.getInstance().notifyLogoutSucceeded();
				AppLogManager.getInstance().onExit();
				if(!StringUtils.isEmpty(uid)) {
					AccountDatabase manager = new AccountDatabase(activity.getBaseContext());
					AccountDatabase.AccountRecord currentUser = manager.findByUid(uid);
					// The stored user type is compared with the TAP_TAP value. Only a match calls
					// TapImpl logout, using the activity field.
					if (currentUser != null && UserTypeEnum.TAP_TAP.getValue().intValue() == currentUser.userType) {
						//调用taptap登出sdk
						try {
							TapImpl.getInstance().logout(this.activity);
						} catch (Exception e){
							Logger.error("tpLoginF error." + e.getMessage());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception from hiding, clearing, notifying or the database lookup ends here
				// and reports the failure.
				LoginManager.getInstance().notifyLogoutFailed("登出失败");
			}
		}
	}


	public void reportGameEvent(Activity activity, String event, String remarks) {
		// Each call gets a fresh id, so repeated identical events are reported separately.
		String uuid = IdGenerator.generate();
		EventReporter.getInstance().report(activity, null, uuid, EventType.GAME_EVENT, event, remarks);
	}

}
