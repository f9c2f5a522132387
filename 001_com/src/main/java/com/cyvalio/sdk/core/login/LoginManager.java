/*
 * Runs the SDK's sign-in flow as a process-wide singleton. init stores the activity, opens
 * AccountDatabase, builds the main and third-party login dialogs, wires their buttons and may
 * start a three-second auto-login countdown from a stored account. Every path (form login, SMS or
 * third-party callbacks, auto-login, quick login) ends in performLogin or loginWithSavedAccount.
 * Each of those runs an AsyncRequest behind a waiting spinner, saves an AccountRecord on success
 * and then calls onLoginSuccess or onLoginFailed, which notify the game's LoginListener. Static
 * flags shared by all callers decide whether auto-login may run. init must come before the login
 * methods, because they read activity, accountDb and the dialogs it sets.
 */
package com.cyvalio.sdk.core.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.floatview.Analytics;
import com.cyvalio.sdk.core.api.AccountDatabase;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.api.ApiConfig;
import com.cyvalio.sdk.core.api.InputValidator;
import com.cyvalio.sdk.core.bind.BindInfoStore;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.region.Region;
import com.cyvalio.sdk.core.dialog.AccountLoginDialog;
import com.cyvalio.sdk.core.dialog.AutoLoginDialog;
import com.cyvalio.sdk.core.dialog.LoginBarView;
import com.cyvalio.sdk.core.dialog.MainLoginDialog;
import com.cyvalio.sdk.core.dialog.OneKeyDialog;
import com.cyvalio.sdk.core.dialog.OneKeyTipsDialog;
import com.cyvalio.sdk.core.dialog.SmsLoginDialog;
import com.cyvalio.sdk.core.dialog.ThirdPartyLoginDialog;
import com.cyvalio.sdk.core.dialog.ToolbarDialog;
import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.model.LoginBindInfo;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.model.ThirdPartyAccount;
import com.cyvalio.sdk.core.popup.DialogConfig;
import com.cyvalio.sdk.core.popup.DialogManager;
import com.cyvalio.sdk.core.popup.DialogType;
import com.cyvalio.sdk.core.request.LoginRequest;
import com.cyvalio.sdk.core.activity.NoticeRequest;
import com.cyvalio.sdk.core.response.AccountResponse;
import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.response.NoticeResponse;
import com.cyvalio.sdk.core.result.VerifyResult;
import com.cyvalio.sdk.core.update.SessionStore;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.Logger;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.verify.VerifyCallback;
import com.cyvalio.sdk.core.view.AdapterHost;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.core.view.WaitingDialogs;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.v2.view.ToastGame;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the ViewHost for login views: it keeps a dialog stack, shows toasts and owns the
 * single waiting spinner, while most title and view-stack callbacks do nothing.
 */
public class LoginManager implements View.OnClickListener, ViewHost {

    /**
     * Created lazily by getInstance; peekInstance returns this field as is, so it is null until
     * getInstance has been called once.
     */
    public static LoginManager instance;
    /**
     * Cleared when a countdown starts, so later autoLogin calls do not start another one; set back
     * to true only when autoLogin is given a previousName that matches a stored user name.
     */
    public static boolean autoLoginAllowed = true;

    /**
     * Cleared by onLoginSuccess, so after a successful login autoLogin starts no countdown unless
     * a previousName match turns it back on.
     */
    public static boolean autoLoginEnabled = true;
    /**
     * The value 1, compared with record.remember in autoLogin and with record.networkType in
     * loginWithSavedAccount; every record saved here gets remember set to it.
     */
    public static final int defaultFlag = 1;
    /**
     * Polled on each countdown tick; when true, the countdown is stopped and the region's login
     * dialog is shown again. Reset to false when a countdown starts and when it finishes.
     */
    public static boolean autoLoginCancelled = false;
    /** Set by the float-view switch of the settings page. */
    public static boolean floatViewHidden = false;

    public static DeviceInfoHelper deviceInfo;

    public Activity activity;
    public static SdkConfig configHolder;
    /**
     * Holds the dialog that shows a newly issued one-key account and password when autoSaveAccount
     * is on; both of its buttons close it and then complete the login.
     */
    public AdapterHost confirmDialog;
    /**
     * Filled and emptied through pushDialogToStack and popDialogFromStack.
     */
    public Stack<Dialog> dialogStack = new Stack<Dialog>();

    /**
     * The latest login request; each accepted performLogin call replaces it with a new task.
     */
    public AsyncRequest<LoginResponse> loginTask;
    public AsyncRequest<AccountResponse> accountFetchTask;

    /**
     * Created in init; autoLogin, performLogin, bindMainDialogListeners and loginWithSavedAccount
     * all read it, so none of them may run before init.
     */
    public AccountDatabase accountDb;
    /**
     * With autoSaveAccount on, this tag is written into record.thirdUserId on every save, and
     * autoLogin deletes stored records whose thirdUserId differs from it.
     */
    public String accountTag;

    /**
     * Cached copy of the stored accounts, reloaded from accountDb by autoLogin,
     * bindMainDialogListeners and loginWithSavedAccount before each use.
     */
    public ArrayList<AccountDatabase.AccountRecord> loginAccounts = new ArrayList<>();
    /**
     * The three-second countdown built by autoLogin; cancelAutoLoginCountdown stops it.
     */
    public CountDownTimer autoLoginTimer = null;
    public LoginListener loginListener = null;
    public LogoutListener logoutListener = null;
    /**
     * At most one spinner exists at a time, because showWaitingDialog first dismisses and clears
     * the previous one.
     */
    public Dialog waitingDialog = null;
    public MainLoginDialog mainLoginDialog = null;
    public ThirdPartyLoginDialog thirdPartyDialog = null;
    public AutoLoginDialog countdownDialog = null;
    public SmsLoginDialog smsLoginDialog=null;
    public AccountLoginDialog accountLoginDialog=null;

    public SessionStore sessionStore;

    public boolean ready = false;
    public boolean busy = false;
    /**
     * Read by the notice-polling loop and by showUserNoticeIfNeeded; while true, no polled notice
     * is shown.
     */
    public boolean sessionStopped = false;

    public LoginBarView loginViewHolder = null;
    public ToolbarDialog toolbarDialog = null;

    /**
     * Shared by the form login button and both quick-login buttons for a 2000 ms debounce. A click
     * on any of them is ignored if it comes within 2 s of the last accepted click on any other.
     * For example, a click at t=10000 is accepted, one at t=11500 is ignored (1500 is not above
     * 2000), and one at t=12001 is accepted.
     */
    public long lastClickTime = 0;

    /**
     * When true: saved records are tagged with accountTag, device info is kept after SDK or MOBILE
     * logins, and a newly issued one-key account's credentials are shown in confirmDialog before
     * the login completes.
     */
    public boolean autoSaveAccount = false;

    /**
     * One worker thread; each onLoginSuccess submits a notice-polling loop that never returns, so
     * only the first loop submitted runs and later ones wait in the queue behind it.
     */
    public ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    /**
     * One SignInHandler per third-party type, created on demand by getLoginHandler.
     */
    public final Map<UserTypeEnum, SignInHandler> loginHandlers = new EnumMap<>(UserTypeEnum.class);


    @Override
    public void popDialogFromStack() {
        // Stack.pop throws EmptyStackException on an empty stack, so a pop with nothing pushed is
        // ignored instead.
        if (dialogStack.size() > 0) {
            dialogStack.pop();
        }
    }

    /**
     * This and the other empty ViewHost callbacks accept calls from login views and do nothing.
     */
    @Override
    public void popViewFromStackWithUpdatedContent() {

    }

    @Override
    public void pushViewToStack(BaseView view) {

    }

    @Override
    public void pushDialogToStack(Dialog dialog) {
        dialogStack.push(dialog);
    }

    @Override
    public void setTitleStep1Content(String value) {

    }

    @Override
    public void setTitleStep2Content(String value) {

    }

    @Override
    public void showTitleBar(boolean enable) {

    }

    @Override
    public void showTitleSteps(int step, int state) {

    }

    @Override
    public void popViewFromStack() {

    }

    @Override
    public void setTitleDesc(int resId, String title) {
    }

    @Override
    public void showLogoBar(int logoResourceId) {
    }

    @Override
    public void showToastMsg(String message) {
        // Returns without a toast before init or setActivity. The toast is posted to the UI thread
        // so callers may be on any thread, such as the notice-polling thread.
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastGame.makeText(activity, message, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void cancelWaitingDialog() {
        // Dismisses only a spinner that is showing, but clears the field in every case so the next
        // show starts fresh.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;

    }

    @Override
    public void showWaitingDialog() {
        // Removes any earlier spinner first so two never stack and the older one is not left on
        // screen without a reference.
        cancelWaitingDialog();
        LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
        View view = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_waiting_dialog"), null);
        // Only the inner layout of the inflated view becomes the dialog content; the animated
        // image is inside that layout.
        LinearLayout layout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "mqaw_waiting_dialog_layout"));
        ImageView waitingImage = (ImageView) view.findViewById(ResUtil.getId(activity, "mqaw_waiting_img"));
        Animation waitingAnimation = AnimationUtils.loadAnimation(activity, ResUtil.getAnimId(activity, "mqaw_waiting_anim"));
        waitingImage.startAnimation(waitingAnimation);

        waitingDialog = new Dialog(activity, ResUtil.getStyleId(activity, "mqaw_waiting_dialog"));
        // A touch outside does not close the spinner, but setCancelable(true) still lets the back
        // key dismiss it.
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        waitingDialog.setCancelable(true);
        waitingDialog.show();
    }

    /** The sign-in of a third-party type, for SignInActivity. */
    public SignInHandler getLoginHandler(UserTypeEnum type) {
        // The first request for a type builds a handler with the SignInHandler(type) constructor
        // and stores it; later requests return that same handler.
        return loginHandlers.computeIfAbsent(type, SignInHandler::new);
    }

    public LoginManager() {

    }

    /**
     * Creation is synchronized so two threads cannot build two instances; the other fields have no
     * locking.
     */
    public synchronized static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static LoginManager peekInstance() {
        return instance;
    }

    public void setLoginListener(LoginListener onLoginListener) {
        this.loginListener = onLoginListener;
    }

    public void setLogoutListener(LogoutListener callback) {
        this.logoutListener = callback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Order matters: activity and accountDb are set before the dialogs are built and before
     * autoLogin reads stored accounts. noAccount set to true stops the countdown but still fills
     * the form. Any exception from autoLogin is only logged, so init itself never fails on it.
     */
    public void init(Activity activity, boolean noAccount, boolean autoSaveAccount, String accountTag) {
        this.activity = activity;
        this.accountDb = new AccountDatabase(activity.getBaseContext());
        // A main dialog still showing from an earlier init is closed before the field is replaced,
        // so it is not left on screen.
        if (this.mainLoginDialog != null && this.mainLoginDialog.isShowing()) {
            this.mainLoginDialog.dismiss();
        }
        this.autoSaveAccount = autoSaveAccount;
        this.accountTag = accountTag;
        this.mainLoginDialog = new MainLoginDialog(activity);
        this.thirdPartyDialog = new ThirdPartyLoginDialog(activity);
        // The INLAND region opens the main dialog and wires both dialogs. Other regions open only
        // the third-party dialog; there the main dialog's buttons get their listeners later, when
        // the third-party account-login button is pressed.
        if (GameConfig.region.equals(Region.INLAND)) {
            //显示主页菜单
            showMainDialog();
            bindMainDialogListeners();
            bindThirdPartyListeners();
        } else {
            //显示第三方菜单
            showThirdPartyDialog();
            bindThirdPartyListeners();
        }
        try {
            autoLogin(noAccount, null);
        } catch (Exception e) {
            Logger.error("initac error." + e.getMessage());
        }


    }

    public void showMainDialog() {
        // Shows the dialog only if it exists and is hidden, so repeated calls do not show it
        // twice.
        if (this.mainLoginDialog != null && !this.mainLoginDialog.isShowing()) {
            this.mainLoginDialog.show();
        }
    }

    public void showThirdPartyDialog() {
        if (this.thirdPartyDialog != null && !this.thirdPartyDialog.isShowing()) {
            this.thirdPartyDialog.show();
        }
    }

    /**
     * Takes whole seconds left; called from each countdown tick.
     */
    public void updateCountdown(final int autoLoginCountdown) {
        if (countdownDialog != null) {
            countdownDialog.setCountdown(autoLoginCountdown);
        }
    }

    /**
     * Closes the countdown dialog if it is showing and stops the timer if there is one, so a
     * second call has nothing more to do.
     */
    public void cancelAutoLoginCountdown() {
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.cancel();
        }
        if (autoLoginTimer != null) {
            autoLoginTimer.cancel();
        }
    }

    /**
     * Goes back from the account-login dialog to the main dialog.
     */
    public void dismissAccountDialog() {
        if (this.accountLoginDialog != null) {
            accountLoginDialog.dismiss();
        }
        showMainDialog();
    }

    public void dismissMainDialog() {
        if (this.mainLoginDialog != null) {
            this.mainLoginDialog.dismiss();
        }
    }

    public void dismissThirdPartyDialog() {
        if (this.thirdPartyDialog != null) {
            this.thirdPartyDialog.dismiss();
        }

    }

    public void dismissSmsLoginDialog() {
        if (this.smsLoginDialog != null) {
            this.smsLoginDialog.dismiss();
        }
    }

    /**
     * Loads the stored accounts and, with autoSaveAccount on, deletes those not tagged with
     * accountTag. For example, with tag A and records tagged A, B and none, only the A record is
     * kept. It then picks the first record, or the stored record named previousName. It fills the
     * main form with a password-type account and, if all auto-login conditions hold, hides the
     * dialogs and starts a three-second countdown that logs in with the chosen record.
     */
    public void autoLogin(final boolean noAccount, final String previousName) {
        final ArrayList<AccountDatabase.AccountRecord> accounts = loginAccounts = accountDb.loadAccounts();
        if (autoSaveAccount) {
            if (accounts.size() > 0) {
                // Deletes from the database, not from the list being looped over, so the loop does
                // not modify its own list.
                for (AccountDatabase.AccountRecord record : loginAccounts) {
                    if (StringUtils.isEmpty(record.thirdUserId) || !record.thirdUserId.equals(accountTag)) {
                        this.accountDb.delete(record.userName);//只保留当前游戏账号
                    }
                }
            }
            // Reloads the list so that only the records kept after the deletions above are used.
            loginAccounts = this.accountDb.loadAccounts();//过滤
        }
        int loginCount = loginAccounts.size();
        if (loginCount > 0) {
            AccountDatabase.AccountRecord loginAccount = null;
            Logger.debug("Get Login Account from DB");
            // Without previousName, the first record in loadAccounts order is used.
            if (StringUtils.isEmpty(previousName)) {
                loginAccount = loginAccounts.get(0);
            } else {
                // The loop does not break, so if several records share the name, the last one
                // wins; any match turns both auto-login flags back on.
                for (AccountDatabase.AccountRecord record : loginAccounts) {
                    if (!StringUtils.isEmpty(record.userName) && record.userName.equals(previousName)) {
                        autoLoginAllowed = true;
                        autoLoginEnabled = true;
                        loginAccount = record;
                    }
                }
            }
            if (loginAccount != null) {
                // The form shows only SDK or MOBILE accounts. When the chosen record is a
                // third-party one, the form gets the first SDK or MOBILE record instead, while the
                // countdown still uses the third-party record.
                if (loginAccount.userType == (UserTypeEnum.SDK.getValue()) || loginAccount.userType == (UserTypeEnum.MOBILE.getValue())) {
                    mainLoginDialog.fillAccount(loginAccount.userName, loginAccount.password, loginAccount.token, UserTypeEnum.valueOf(loginAccount.userType));

                } else {
                    for (AccountDatabase.AccountRecord account : loginAccounts) {
                        if (account.userType == (UserTypeEnum.SDK.getValue()) || account.userType == (UserTypeEnum.MOBILE.getValue())) {
                            mainLoginDialog.fillAccount(account.userName, account.password, account.token, UserTypeEnum.valueOf(account.userType));
                            break;
                        }
                    }
                }
            }
            // The countdown needs all of these: noAccount false, both flags true, a record found,
            // and its remember value equal to 1. A previousName that matches no record leaves
            // loginAccount null, so no countdown starts.
            if (!noAccount && autoLoginAllowed && autoLoginEnabled && loginAccount != null && loginAccount.remember == defaultFlag) {
                autoLoginAllowed = false;
                autoLoginCancelled = false;

                String displayName = loginAccount.userName;
                // Types with a value above MOBILE show the stored nickname when it is non-empty;
                // SDK and MOBILE accounts show the user name.
                if (loginAccount.userType > UserTypeEnum.MOBILE.getValue() && !loginAccount.nickName.isEmpty()) {
                    displayName = loginAccount.nickName;
                }
                countdownDialog = new AutoLoginDialog(activity);
                countdownDialog.setAccount(displayName);
                LoginManager.getInstance().dismissMainDialog();
                LoginManager.getInstance().dismissThirdPartyDialog();
                final AccountDatabase.AccountRecord autoAccount = loginAccount;
                // Three seconds with a tick each second; millisUntilFinished / 1000 truncates, so
                // 2500 ms left shows as 2.
                autoLoginTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int autoLoginCountdown = (int) (millisUntilFinished / 1000);
                        LoginManager.getInstance().updateCountdown(autoLoginCountdown);
                        // A cancel is only seen on a tick, so the countdown stops at the next tick
                        // after the flag is set.
                        if (autoLoginCancelled) {
                            LoginManager.getInstance().cancelAutoLoginCountdown();
                            if (GameConfig.region.equals(Region.INLAND)) {
                                LoginManager.getInstance().showMainDialog();
                            } else {
                                LoginManager.getInstance().showThirdPartyDialog();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // For third-party types, thirdUserId is sent as the user name, the stored
                        // token as uid, and the stored profile is rebuilt into a
                        // ThirdPartyAccount. If performLogin rejects the input it returns false,
                        // and the main dialog is shown again.
                        LoginManager.getInstance().cancelAutoLoginCountdown();
                        autoLoginCancelled = false;
                        UserTypeEnum type = UserTypeEnum.valueOf(autoAccount.userType);
                        String password = autoAccount.password;
                        String defUserValue = autoAccount.userName;
                        // A userType that valueOf cannot map gives a null type, and the stored
                        // user name is used.
                        String userName = (type != null && !type.equals(UserTypeEnum.SDK) && !type.equals(UserTypeEnum.MOBILE)) ? autoAccount.thirdUserId : defUserValue;
                        String userId = autoAccount.token;
                        ThirdPartyAccount account = new ThirdPartyAccount(autoAccount.userType, autoAccount.thirdUserId, autoAccount.nickName, autoAccount.token, autoAccount.email, autoAccount.mobile, autoAccount.avatar, autoAccount.unionId);
                        if (!LoginManager.peekInstance().performLogin(userName, password, "", type, userId, account, null)) {
                            LoginManager.getInstance().showMainDialog();
                        }
                    }
                };
                countdownDialog.show();
                autoLoginTimer.start();
            }
        } else if (!autoSaveAccount) {
            mainLoginDialog.fillAccount("", "", "", null);
        }
    }


    /**
     * Checks the input on the calling thread and, if it passes, starts the login request with a
     * spinner and returns true; the result comes later through onResult. It returns false after a
     * toast when validation fails. The last argument is passed to the server as is; the form and
     * quick-login paths fill it with the captcha ticket or null.
     */
    public final boolean performLogin(final String username, final String password, final String mobile, final UserTypeEnum type, final String uid, final ThirdPartyAccount account, final String appOrderId) {
        String validData = InputValidator.validateAccount(type, username, activity, mobile);

        if (validData.equals(InputValidator.SUCCESS)) {
            if (UserTypeEnum.SDK.equals(type)) {
                String validPassword = InputValidator.validate(type, password, activity);
                if (!validPassword.equals(InputValidator.SUCCESS)) {
                    showToastMsg(validPassword);
                    return false;
                }
            } else if (UserTypeEnum.MOBILE.equals(type)) {
                // For MOBILE, either the password or the mobile argument must be non-empty; the
                // form passes the SMS code as mobile.
                if (StringUtils.isEmpty(password) && (mobile == null || mobile.equals(""))) {
                    showToastMsg(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_login_vcode_null")));
                    return false;
                }
            }

            // A null type is sent with the SDK type's value.
            final LoginRequest request = new LoginRequest(username, password, (type != null) ? type.getValue() : UserTypeEnum.SDK.getValue(), mobile, uid);
            // The number of stored accounts is recorded in DeviceUtils before the request runs.
            DeviceUtils.accountCount = this.accountDb.loadAccounts().size();
            loginTask = new AsyncRequest<LoginResponse>() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public LoginResponse doRequest() {
                    return ApiClient.getInstance(activity.getBaseContext()).doUserLogin(request, account, appOrderId);
                }

                @Override
                public void onResult(LoginResponse response) {
                    // The spinner is removed first, whatever the outcome.
                    LoginManager.peekInstance().cancelWaitingDialog();
                    if (response != null) {
                        // Code 0 is success; the code below reads response.data without a null
                        // check, so a success response must carry data.
                        if (response.code == 0) {
                            AccountDatabase.AccountRecord record = new AccountDatabase.AccountRecord();
                            record.remember = defaultFlag;//保存成功记住密码
                            record.userName = username;
                            record.appVersion = DeviceInfoHelper.getAppVersion(activity.getBaseContext());
                            record.userType = request.type;
                            record.uid = response.data.uid;
                            record.apiVersion = ApiConfig.apiVersion;
                            record.userToken = response.data.userToken;
                            record.networkType = DeviceInfoHelper.getNetworkType(activity);
                            // For MOBILE, the returned token decides what is stored. A
                            // 32-character token is stored as the token, with GameConfig.appSecret
                            // as the password. A shorter non-empty token, for example 20
                            // characters, is stored as the password and the token is blanked. An
                            // empty token or one over 32 characters leaves both fields unset.
                            if (type != null && type.equals(UserTypeEnum.MOBILE)) {
                                record.userName = username;
                                if (!StringUtils.isEmpty(response.data.token) && response.data.token.length() == 32) {
                                    record.password = GameConfig.appSecret;
                                    record.token = response.data.token;
                                } else if (!StringUtils.isEmpty(response.data.token) && response.data.token.length() < 32) {
                                    record.password = response.data.token;
                                    record.token = "";
                                }
                                // A newUser value of 1 also logs a registration event.
                                if (response.data.newUser == 1) {
                                    AppLogManager.getInstance().recordRegister(type.name(), record.appVersion, record.userName);
                                }
                            } else if (type != null && !type.equals(UserTypeEnum.SDK) && !type.equals(UserTypeEnum.NULL)) {
                                record.token = uid;
                                if (account != null) {
                                    record.thirdUserId = account.getUserId();
                                    record.nickName = account.getName();
                                    record.avatar = account.getAvatar();
                                    record.email = account.getEmail();
                                    record.mobile = account.getMobile();
                                    record.unionId = account.unionId;
                                }
                            } else {//保存新登录的密码
                                record.password = password;
                                if (!StringUtils.isEmpty(response.data.token)) {
                                    record.token = response.data.token;
                                }
                            }
                            // The tag replaces any thirdUserId copied from a third-party account
                            // above.
                            if (autoSaveAccount) {
                                record.thirdUserId = accountTag;
                            }
                            // exists decides between update and insert, so a repeated login
                            // rewrites the stored record rather than adding a second one.
                            if (accountDb.exists(record))//插入或更新
                            {
                                accountDb.update(record);
                            } else {
                                accountDb.insert(record);
                            }
                            // Third-party logins keep the stored device info. SDK and MOBILE
                            // logins clear it and read the uid again, unless autoSaveAccount is
                            // on.
                            if (type != null && !type.equals(UserTypeEnum.SDK) && !type.equals(UserTypeEnum.MOBILE)) {
                                //noop
                            } else if (!autoSaveAccount) {
                                DeviceInfoHelper.clear(activity.getBaseContext());//非第三方清除信息
                                DeviceInfoHelper.getUid(activity.getBaseContext());
                            }
                            // The user is saved before UserInfo is built, so the uid and device id
                            // read for it come after this login's saveUser.
                            DeviceInfoHelper.saveUser(activity.getBaseContext(), response.data);
                            final UserInfo userInfo = new UserInfo(DeviceInfoHelper.getDeviceId(activity.getBaseContext()), DeviceInfoHelper.getUid(activity.getBaseContext()), response.data.userToken, DeviceInfoHelper.getChannelId(activity.getBaseContext()));
                            DeviceUtils.resetFlag = false;
                            LoginManager.peekInstance().onLoginSuccess(type, userInfo, response.notice, response.noticeType, response.data.bindInfos);
                        } else if (response.code == -1) {
                            Logger.debug("login failed:" + response.message);
                            if (response.message != null && !"".equals(response.message)) {
                                LoginManager.peekInstance().onLoginFailed(response.message, response.data.failType, response.notice, response.noticeType);
                                LoginManager.peekInstance().showToastMsg(response.message);
                            }
                        } else {
                            Logger.debug("login failed:" + response.message);
                            // Any other non-zero code always reaches onLoginFailed; only the toast
                            // depends on the message being non-empty. Both failure branches read
                            // response.data.failType.
                            LoginManager.peekInstance().onLoginFailed(response.message, response.data.failType, response.notice, response.noticeType);
                            if (response.message != null && !"".equals(response.message)) {
                                LoginManager.peekInstance().showToastMsg(response.message);
                            }
                        }
                    } else {
                        // A null response only shows the network-error toast; the listener is not
                        // told.
                        LoginManager.peekInstance().showToastMsg(ResStrings.getString(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "mqaw_netwrok_error")));
                    }
                }

                @Override
                public void onCancelled() {
                }
            };
            // The task is started first and the spinner shown right after, on the calling thread.
            loginTask.start();
            instance.showWaitingDialog();

            return true;
        }
        showToastMsg(validData);
        return false;
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }


    /**
     * The analytics session is cleared only when a logout listener is set.
     */
    public void notifyLogoutSucceeded() {
        if (logoutListener != null) {
            Analytics.getInstance(activity).clearSession();
            logoutListener.onSuccess();
        } else {
            Logger.debug("logoutCallback is null");

        }
        Logger.debug("notifyLogoutSucceeded  Finished");

    }

    public void notifyLogoutFailed(String message) {
        if (logoutListener != null) {
            logoutListener.onFailed(message);
        } else {
            Logger.debug("logoutCallback is null");
        }
        Logger.debug("notifyLogoutFailed  Finished");
    }

    /**
     * INLAND shows the main dialog again so the user can retry. A positive noticeType shows the
     * notice and then calls DialogManager.closeAll. The listener gets onFailed with the message;
     * failType is accepted but not read here.
     */
    public void onLoginFailed(String message, int failType, String notice, int noticeType) {
        if (GameConfig.region.equals(Region.INLAND)) {
            showMainDialog();
        }

        if (noticeType > 0) {
            NoticeManager.getInstance().show(activity, notice, noticeType, new NoticeManager.Callback() {
                @Override
                public void onResult(@NonNull boolean shown, @NonNull boolean confirmed) {

                }
            });
            DialogManager.getInstance().closeAll();
        }
        if (loginListener != null) {
            Analytics.getInstance(activity).clearSession();
            loginListener.onFailed(message);
        } else {
            Logger.debug("logincallback is null");
        }
        Logger.debug("notifyLoginFailed  Finished");
    }

    /**
     * Closes the login dialogs, turns off auto-login and logs the login. With a notice pending,
     * the listener's onSuccess waits until the user confirms the notice; an unconfirmed notice
     * means the listener is not called. It then stores the bind infos, closes managed dialogs and
     * queues the notice-polling loop.
     */
    public void onLoginSuccess(UserTypeEnum type, UserInfo info, String notice, int noticeType, List<LoginBindInfo> bindInfos) {

        WaitingDialogs.dismiss(mainLoginDialog);
        WaitingDialogs.dismiss(thirdPartyDialog);
        autoLoginEnabled = false;
        // A null type is logged under the SDK name.
        AppLogManager.getInstance().recordLogin((type != null) ? type.name() : UserTypeEnum.SDK.name(), info.userId, info.userName);
        if (noticeType > 0) {
            NoticeManager.getInstance().show(activity, notice, noticeType, new NoticeManager.Callback() {
                @Override
                public void onResult(@NonNull boolean shown, @NonNull boolean confirmed) {
                    if (confirmed) {
                        if (loginListener != null) {
                            Analytics.getInstance(activity).onLoginSuccess();
                            loginListener.onSuccess(info);
                        } else {

                            Logger.debug("logincallback is null");
                        }
                    }
                }
            });

        } else if (loginListener != null) {
            Analytics.getInstance(activity).onLoginSuccess();
            loginListener.onSuccess(info);
        } else {
            Logger.debug("logincallback is null");
        }

        // Each bind info returned with the login is saved; a null or empty list saves nothing.
        if (bindInfos != null && bindInfos.size() > 0) {
            for (LoginBindInfo bindInfo : bindInfos) {
                BindInfoStore.getInstance().save(activity, bindInfo);
            }
        }
        DialogManager.getInstance().closeAll();
        // Polls for notices periodically after login
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        long sleepInterval = GameConfig.noticeInterval > 0 ? GameConfig.noticeInterval : 60000L;
                        Thread.sleep(sleepInterval);
                    } catch (InterruptedException e) {
                        Logger.debug("stp error.", e.toString());
                    }
                    if (!LoginManager.this.sessionStopped && GameConfig.noticeInterval > 0) {
                        LoginManager.this.showUserNoticeIfNeeded();
                    }
                }
            }
        });
        Logger.debug("LoginActivity Finished");
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Sets the main dialog's button listeners, replacing any set before, so it can be called again
     * when the main dialog is reopened from the third-party dialog. It ends by filling the form
     * with the first stored SDK-type account.
     */
    public final void bindMainDialogListeners() {

        this.mainLoginDialog.getLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes before the debounce, so a rejected click does not
                // update lastClickTime.
                if (!mainLoginDialog.getAgreementCheckBox().isChecked()) {

                    LoginManager.getInstance().showToastMsg("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                long curTime = System.currentTimeMillis();
                if ((curTime - lastClickTime) > 2000) {
                    lastClickTime = curTime;
                    // The login type is read from MainLoginDialog's static loginType, not from
                    // this instance.
                    final UserTypeEnum type = MainLoginDialog.loginType;
                    final String uid = mainLoginDialog.getToken();
                    final String username = mainLoginDialog.getAccount();
                    final String password = mainLoginDialog.getPassword();
                    final String smsCode = mainLoginDialog.getSmsCode();
                    // The same checks as performLogin run here so that bad input is rejected
                    // before the captcha page opens.
                    String validData = InputValidator.validateAccount(type, username, activity, smsCode);

                    if (validData.equals(InputValidator.SUCCESS)) {
                        if (UserTypeEnum.SDK.equals(type)) {
                            String validPassword = InputValidator.validate(type, password, activity);
                            if (!validPassword.equals(InputValidator.SUCCESS)) {
                                showToastMsg(validPassword);
                                return;
                            }
                        } else if (UserTypeEnum.MOBILE.equals(type)) {
                            if (StringUtils.isEmpty(password) && (smsCode == null || smsCode.equals(""))) {
                                showToastMsg(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_login_vcode_null")));
                                return;
                            }
                        }
                        // A captcha result with code "0" logs in with its ticket; any other code
                        // toasts the result message, and a null result toasts the
                        // verification-failure text.
                        VerifyCallback verifyCallback = new VerifyCallback() {

                            @Override
                            public void onResult(VerifyResult data) {
                                if (data != null) {
                                    if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("0")) {
                                        performLogin(username, password, smsCode, type, uid, null, data.getTicket());
                                    } else {
                                        LoginManager.getInstance().showToastMsg(data.getMessage());
                                    }
                                } else {
                                    String message = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_login_vcode_fail"));
                                    LoginManager.getInstance().showToastMsg(message);
                                }

                            }

                        };
                        // The form button asks for a captcha only at level 2 with a URL set, while
                        // both quick-login buttons do so from level 1; at level 1 the form login
                        // goes straight to performLogin.
                        if (GameConfig.captchaLevel == 2 && !StringUtils.isEmpty(GameConfig.captchaUrl)) {
                            WebViewActivity.start(activity, verifyCallback, GameConfig.captchaUrl, null, "", 1001);
                        } else {
                            performLogin(username, password, smsCode, type, uid, null, null);
                        }

                    } else {
                        showToastMsg(validData);
                    }

                }


            }
        });


        // The third-party button may be absent from the layout, so it is wired only when present.
        if (this.mainLoginDialog.getThirdLoginButton() != null) {
            this.mainLoginDialog.getThirdLoginButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mainLoginDialog.getAgreementCheckBox().isChecked()) {

                        LoginManager.getInstance().showToastMsg("请先阅读并同意用户协议和隐私政策");
                        return;
                    }
                    try {
                        TapImpl tapImpl = TapImpl.getInstance();
                        tapImpl.setLoginListener(new SubLoginListener() {
                            @Override
                            public void onCancel(String message) {
                                // Cancelling the third-party sign-in is reported to the game as a
                                // failure with the same message path as an error.
                                onLoginFailed(message, 0, "", 0);
                            }

                            @Override
                            public void onFailed(String message) {
                                onLoginFailed(message, 0, "", 0);
                            }

                            @Override
                            public void onSuccess(SubUserInfo userInfo) {
                                ThirdPartyAccount account = new ThirdPartyAccount(userInfo.thirdAuthType.getValue(), userInfo.thirdUserId, userInfo.name, userInfo.token, userInfo.email, userInfo.mobile, userInfo.avatar, userInfo.unionid);
                                // On success, the third-party user id is sent as the user name,
                                // the token as uid, and the password is empty.
                                performLogin(userInfo.thirdUserId, "", "", userInfo.thirdAuthType, userInfo.token, account, null);
                            }
                        });
                        tapImpl.login(activity);
                    } catch (Exception e) {
                        Logger.error("tpLoginF error." + e.getMessage());
                    }
                }
            });
        }

        this.mainLoginDialog.getSmsLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new SMS dialog and hides the main one.
                smsLoginDialog =new SmsLoginDialog(activity);
                smsLoginDialog.show();
                LoginManager.getInstance().dismissMainDialog();
            }
        });
        this.mainLoginDialog.getQuickLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                if (!mainLoginDialog.getAgreementCheckBox().isChecked()) {

                    LoginManager.getInstance().showToastMsg("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // Quick login shares the debounce window with the form button.
                if ((curTime - lastClickTime) > 2000) {
                    lastClickTime = curTime;
                    VerifyCallback verifyCallback = new VerifyCallback() {
                        @Override
                        public void onResult(VerifyResult data) {
                            if (data != null) {
                                if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("0")) {
                                    loginWithSavedAccount(data.getTicket());
                                } else {
                                    LoginManager.getInstance().showToastMsg(data.getMessage());
                                }
                            } else {
                                String message = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_login_vcode_fail"));
                                LoginManager.getInstance().showToastMsg(message);
                            }
                        }

                    };

                    if (GameConfig.captchaLevel >= 1 && !StringUtils.isEmpty(GameConfig.captchaUrl)) {
                        WebViewActivity.start(activity, verifyCallback, GameConfig.captchaUrl, null, "", 1001);
                    } else {
                        loginWithSavedAccount(null);
                    }
                }

            }
        });
        this.mainLoginDialog.getAccountLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountLoginDialog=new AccountLoginDialog(activity);
                accountLoginDialog.show();
                LoginManager.getInstance().dismissMainDialog();
            }
        });
        this.mainLoginDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().dismissMainDialog();
                String message = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_login_cancle"));
                onLoginFailed(message, 0, "", 0);
            }
        });
        // Swaps to the third-party dialog; the main dialog object is kept for later reuse.
        this.mainLoginDialog.getOtherLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏main
                LoginManager.getInstance().dismissMainDialog();
                thirdPartyDialog.show();
            }
        });
        // Only SDK-type records prefill the form here; MOBILE records are skipped.
        loginAccounts = accountDb.loadAccounts();
        if (loginAccounts.size() > 0) {
            for (AccountDatabase.AccountRecord accountRecord : loginAccounts) {
                if (accountRecord.userType == UserTypeEnum.SDK.getValue()) {
                    mainLoginDialog.fillAccount(accountRecord.userName, accountRecord.password, accountRecord.token, UserTypeEnum.valueOf(accountRecord.userType));
                    break;
                }
            }
        }
    }

    /**
     * Wires the third-party dialog. Its account-login button is the way into the main dialog in
     * non-INLAND regions, and it binds the main dialog's listeners at that point.
     */
    public final void bindThirdPartyListeners() {
        this.thirdPartyDialog.getAccountLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main dialog's listeners are set at this moment, because outside INLAND init
                // never bound them.
                mainLoginDialog.show();
                bindMainDialogListeners();
                thirdPartyDialog.dismiss();

            }
        });
        this.thirdPartyDialog.getGoogleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubLoginListener listener = new SubLoginListener() {
                    @Override
                    public void onCancel(String message) {
                        onLoginFailed(message, 0, "", 0);
                    }

                    @Override
                    public void onFailed(String message) {
                        onLoginFailed(message, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(SubUserInfo userInfo) {
                        ThirdPartyAccount account = new ThirdPartyAccount(userInfo.thirdAuthType.getValue(), userInfo.thirdUserId, userInfo.name, userInfo.token, userInfo.email, userInfo.mobile, userInfo.avatar, userInfo.unionid);
                        performLogin(userInfo.thirdUserId, "", "", userInfo.thirdAuthType, userInfo.token, account, null);
                    }
                };
                // SignInActivity runs the provider sign-in for the given type and reports through
                // the listener; the Facebook button below uses the same handling.
                SignInActivity.start(activity, UserTypeEnum.GOOGLE, listener);
            }
        });
        this.thirdPartyDialog.getFacebookButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubLoginListener listener = new SubLoginListener() {
                    @Override
                    public void onCancel(String message) {
                        onLoginFailed(message, 0, "", 0);
                    }

                    @Override
                    public void onFailed(String message) {
                        onLoginFailed(message, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(SubUserInfo userInfo) {
                        ThirdPartyAccount account = new ThirdPartyAccount(userInfo.thirdAuthType.getValue(), userInfo.thirdUserId, userInfo.name, userInfo.token, userInfo.email, userInfo.mobile, userInfo.avatar, userInfo.unionid);
                        performLogin(userInfo.thirdUserId, "", "", userInfo.thirdAuthType, userInfo.token, account, null);
                    }
                };
                SignInActivity.start(activity, UserTypeEnum.FACEBOOK, listener);
            }
        });

        // Unlike the main dialog's quick login, this one has no agreement check, but it shares the
        // debounce and captcha rules.
        this.thirdPartyDialog.getQuickLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curTime = System.currentTimeMillis();
                if ((curTime - lastClickTime) > 2000) {
                    lastClickTime = curTime;
                    VerifyCallback verifyCallback = new VerifyCallback() {
                        @Override
                        public void onResult(VerifyResult data) {

                            if (data != null) {
                                if (!StringUtils.isEmpty(data.getCode()) && data.getCode().equals("0")) {
                                    loginWithSavedAccount(data.getTicket());
                                } else {
                                    LoginManager.getInstance().showToastMsg(data.getMessage());
                                }
                            } else {
                                String message = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_login_vcode_fail"));
                                LoginManager.getInstance().showToastMsg(message);
                            }
                        }

                    };

                    if (GameConfig.captchaLevel >= 1 && !StringUtils.isEmpty(GameConfig.captchaUrl)) {
                        WebViewActivity.start(activity, verifyCallback, GameConfig.captchaUrl, "", "", 1001);
                    } else {
                        loginWithSavedAccount(null);
                    }
                }
            }
        });
        // Closing the third-party dialog is reported to the game as a failed login with the cancel
        // message.
        this.thirdPartyDialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdPartyDialog != null) {
                    thirdPartyDialog.dismiss();
                }
                String message = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_login_cancle"));
                onLoginFailed(message, 0, "", 0);
            }
        });
    }


    /**
     * Called from the polling thread, so the network request runs there and only the notice
     * display is posted to the UI thread. Nothing is requested while no uid is stored.
     * sessionStopped is checked again after the request, so a session stopped during the call
     * shows no notice.
     */
    public final void showUserNoticeIfNeeded() {
        if (!StringUtils.isEmpty(DeviceInfoHelper.getUid(activity))) {
            NoticeRequest request = new NoticeRequest();
            final NoticeResponse notice = ApiClient.getInstance(activity).getNoticeList(request);
            if (notice != null && notice.noticeType > 0) {
                if (!sessionStopped) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NoticeManager.getInstance().show(activity,
                                    notice.notice,
                                    notice.noticeType,
                                    new NoticeManager.Callback() {
                                        @Override
                                        public void onResult(@NonNull boolean shown, @NonNull boolean confirmed) {

                                        }
                                    });
                            DialogManager.getInstance().closeAll();
                        }
                    });
                }
            }
        }
    }

    /**
     * 账号登录
     */
    public final void loginWithSavedAccount(final String appOrderId) {
        // Prefers a stored account whose networkType equals 1. The loop stops at the first such
        // record, for example the second of two records with networkType 2 and 1. If that record
        // has a blank name or an empty password, the code falls through to asking the server for a
        // new one-key account.
        loginAccounts = this.accountDb.loadAccounts();
        if (loginAccounts.size() > 0) {
            Logger.debug("Get Login Account from DB");
            boolean shouldTryLogin = false;
            String accountName = "";
            String accountPassword = "";
            for (AccountDatabase.AccountRecord account : loginAccounts) {
                if (account.networkType == defaultFlag) {
                    shouldTryLogin = true;
                    accountName = account.userName;
                    accountPassword = account.password;
                    break;
                }
            }
            if (shouldTryLogin) {
                if (!StringUtils.isEmpty(accountName)) {
                    mainLoginDialog.fillAccount(accountName, accountPassword, "", UserTypeEnum.SDK);
                    // The form is filled even when the password is empty; only a trimmed non-empty
                    // name with a non-empty password logs in directly.
                    if (!"".equals(accountName.trim()) && !"".equals(accountPassword)) {
                        performLogin(accountName, accountPassword, "", UserTypeEnum.SDK, "", null, appOrderId);
                        return;
                    }
                }
            }
        }

        final String finalAppOrderId = appOrderId;
        // The server issues a new account for one-key login; the ticket, or null, is passed along.
        this.accountFetchTask = new AsyncRequest<AccountResponse>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public AccountResponse doRequest() {
                return ApiClient.getInstance(activity).doOneKeyGame(finalAppOrderId);
            }

            @Override
            public void onResult(AccountResponse response) {
                LoginManager.this.cancelWaitingDialog();
                if (response != null) {
                    if (response.code == 0) {
                        // A success response without an account or a password is shown as a
                        // network error, and nothing is saved.
                        if (response.data.account == null || "".equals(response.data.account)) {
                            LoginManager.peekInstance().showToastMsg(ResStrings.getString(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "mqaw_netwrok_error")));
                            return;
                        }
                        if (response.data.password == null || "".equals(response.data.password)) {
                            LoginManager.peekInstance().showToastMsg(ResStrings.getString(activity.getBaseContext(), ResUtil.getStringId(activity.getBaseContext(), "mqaw_netwrok_error")));
                            return;
                        }
                        // The new account is stored as an SDK record with remember set to 1 and
                        // the session token as userToken.
                        AccountDatabase.AccountRecord record = new AccountDatabase.AccountRecord();
                        record.remember = defaultFlag;//保存成功记住密码
                        record.userName = response.data.account;
                        record.password = response.data.password;
                        record.userType = UserTypeEnum.SDK.getValue();
                        record.uid = response.data.uid;
                        record.appVersion = DeviceInfoHelper.getAppVersion(activity.getBaseContext());
                        record.apiVersion = ApiConfig.apiVersion;
                        record.userToken = response.data.sessionToken;
                        record.networkType = DeviceInfoHelper.getNetworkType(activity);
                        if (autoSaveAccount) {
                            record.thirdUserId = accountTag;
                        }
                        if (accountDb.exists(record))//插入或更新
                        {
                            accountDb.update(record);
                        } else {
                            accountDb.insert(record);
                        }
                        DeviceInfoHelper.saveUser(activity.getBaseContext(), response.data);
                        // Here the UserInfo gets the issued account name where performLogin uses
                        // the stored uid.
                        final UserInfo userInfo = new UserInfo(DeviceInfoHelper.getDeviceId(activity.getBaseContext()), response.data.account, response.data.sessionToken, DeviceInfoHelper.getChannelId(activity.getBaseContext()));
                        // Every account issued on this path is logged as a registration.
                        AppLogManager.getInstance().recordRegister(UserTypeEnum.SDK.name(), record.appVersion, record.userName);
                        DeviceUtils.resetFlag = false;

                        // With autoSaveAccount on, onLoginSuccess is held back until the user
                        // dismisses the credentials dialog with either button.
                        if (autoSaveAccount) {

                            confirmDialog = new AdapterHost(activity, "请记住当前账号密码，以防丢失！\n\n账号：" + response.data.account + "\n密码：" + response.data.password);
                            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.cancel();
                                    onLoginSuccess(UserTypeEnum.SDK, userInfo, response.notice, response.noticeType, response.data.bindList);
                                }
                            });
                            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.cancel();
                                    onLoginSuccess(UserTypeEnum.SDK, userInfo, response.notice, response.noticeType, response.data.bindList);
                                }
                            });
                            confirmDialog.show();
                            return;
                        }

                        // Otherwise the login succeeds at once, and the tips and credentials
                        // dialogs are queued after onLoginSuccess, whose closeAll has already run
                        // by then.
                        OneKeyTipsDialog loginView = new OneKeyTipsDialog(activity);
                        DialogConfig toolbarConfig = new DialogConfig(new DialogConfig.Builder().setDialog(loginView).setType(DialogType.DIALOG).setCancelable(true).setTag("OneKeyTipsDialog"));
                        OneKeyDialog oneKey = new OneKeyDialog(activity, response.data.account, response.data.password);
                        DialogConfig oneKeyDialogConfig = new DialogConfig(new DialogConfig.Builder().setDialog(oneKey).setType(DialogType.DIALOG).setCancelable(true).setTag("oneKeyDialog"));
                        onLoginSuccess(UserTypeEnum.SDK, userInfo, response.notice, response.noticeType, response.data.bindList);
                        DialogManager.getInstance().show(toolbarConfig);
                        DialogManager.getInstance().show(oneKeyDialogConfig);
                    } else {
                        // A non-zero code toasts the message when there is one; the listener is
                        // not notified.
                        if (response.message != null && !"".equals(response.message)) {
                            LoginManager.this.showToastMsg(response.message);
                        }
                    }
                } else {
                    LoginManager.this.showToastMsg(ResStrings.getString(activity.getBaseContext(), ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {
            }
        };

        // As in performLogin, the request starts first and then the spinner shows.
        this.accountFetchTask.start();
        LoginManager.this.showWaitingDialog();
    }

    /**
     * Does nothing for an empty URL or before an activity is set; any failure to start the view
     * intent, such as no app able to open the link, is swallowed.
     */
    public final void openUrl(String url) {
        if (!StringUtils.isEmpty(url) && activity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);

            } catch (Exception e) {
            }
        }
    }

}
