/*
 * Shows which Google and Facebook accounts are linked to the signed-in user and lets the user link
 * or unlink each one. Construction shows a loading dialog and loads the linked accounts in the
 * background; AccountListLoader fills boundAccounts, keyed by user type, and passes each account
 * name to the matching row. A row click checks that map: an entry leads to a confirmation dialog
 * that sends an unbind request, and no entry starts SignInActivity, whose success sends a bind
 * request with the returned id and token. sendBindRequest checks the network, runs the request,
 * and on success saves the user and replaces this view with a success view.
 */
package com.cyvalio.sdk.core.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.bind.BindSuccessView;
import com.cyvalio.sdk.core.dialog.ConfirmDialog;
import com.cyvalio.sdk.core.dialog.DialogAction;
import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.activity.AccountListResponse;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.model.ThirdPartyAccount;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.NetworkUtil;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.view.AdapterHost;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.core.view.WaitingDialogs;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：第三方绑定界面
 */
@SuppressLint({"NewApi"})
public class ThirdPartyBindView
        extends BaseView {

    //Context
    public Activity activity;

    public ViewHost host;

    // Read once at construction; sendBindRequest reads the stored name again instead of using this
    // field.
    public String username;

    // Dismissed in AccountListLoader.onResult whether or not the load returned data.
    public Dialog loadingDialog;

    // Holds the bind or unbind request most recently started by sendBindRequest.
    public AsyncRequest<AccountInfo> bindRequest = null;

    // The same object as host, cast here; any other ViewHost makes construction throw
    // ClassCastException. Requests use it as their activity.
    public ManagementCenterActivity managementActivity = null;

    public SuperTextView googleItem;
    public SuperTextView facebookItem;

    public TextView subtitleText;
    public TextView hintText;

    //已绑定的第三方账号，按类型存放
    public Map<Integer, ThirdPartyAccount> boundAccounts = new HashMap<Integer, ThirdPartyAccount>();

    public ThirdPartyBindView(Activity activity, ViewHost host) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_bind_third_manage_view"));
        this.activity = activity;
        this.host = host;
        this.managementActivity = ((ManagementCenterActivity) host);
        username = DeviceInfoHelper.getUsername(activity);
        initViews();
        // The loading dialog stays up until AccountListLoader.onResult dismisses it.
        loadingDialog = WaitingDialogs.show(activity);
        new AccountListLoader().start();
    }

    /**
     * Invoked when this view is attached to the window.
     */
    @Override
    public void onAttachedToWindow() {
        host.showTitleBar(true);
        //设置界面的标题
        host.setTitleDesc(View.VISIBLE, ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_bind_third")));
        super.onAttachedToWindow();
    }

    /**
     * View detached from window.
     */
    @Override
    public void onDetachedFromWindow() {
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }

    // Both rows send clicks to onClick, which tells them apart by resource id.
    public final void initViews() {
        googleItem = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_google_layout"));
        facebookItem = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout"));
        googleItem.setOnClickListener(this);
        facebookItem.setOnClickListener(this);
        //加载绑定信息
        new AccountListLoader().start();
    }

    /**
     * 获取绑定账号信息
     */
    public class AccountListLoader
            extends AsyncRequest<AccountListResponse> {

        /**
         * Runs with the fetched list; a null response or null list leaves the map and the rows
         * unchanged but still closes the loading dialog.
         */
        @Override
        public void onResult(AccountListResponse response) {
            if (response != null && response.accounts != null) {
                //遍历获取的信息
                for (ThirdPartyAccount info : response.accounts) {
                    // Every returned entry is stored, including types other than Google and
                    // Facebook, and a later entry with the same type replaces an earlier one.
                    boundAccounts.put(info.getType(), info);
                    if (info.getType() == UserTypeEnum.GOOGLE.getValue()) {
                        // A null or empty name becomes "" before it is passed to i.
                        String accountName = "";
                        if (!StringUtils.isEmpty(info.getName())) {
                            accountName = info.getName();
                        }
                        googleItem.i(accountName);
                    }
                    if (info.getType() == UserTypeEnum.FACEBOOK.getValue()) {
                        String accountName = "";
                        if (!StringUtils.isEmpty(info.getName())) {
                            accountName = info.getName();
                        }
                        facebookItem.i(accountName);
                    }
                }
            }
            // Reached on every path through onResult, so the loading dialog is always closed once
            // a result arrives.
            WaitingDialogs.dismiss(loadingDialog);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public AccountListResponse doRequest() {
            // Background step: fetches the linked third-party accounts for the current session.
            return ApiClient
                    .getInstance(activity)
                    .getThirdInfo();
        }
    }

    /**
     * on click
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtil.getId(activity, "mqaw_mc_bind_google_layout")) {
            //如果绑定了谷歌就弹出和谷歌解绑的弹窗
            if (boundAccounts.containsKey(UserTypeEnum.GOOGLE.getValue())) {
                final ThirdPartyAccount account = boundAccounts.get(UserTypeEnum.GOOGLE.getValue());
                // Title is the unbind heading plus the provider name; content is the confirm text,
                // the provider name, a space, the account name and "?", e.g. an account named abc
                // ends with "Google abc?".
                String title = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) +
                        ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_google"));
                String content = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) +
                        ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_google")) +
                        " " + account.getName() + "?";
                // Only the positive button gets a listener, so confirming is the only way this
                // dialog sends a request.
                new ConfirmDialog.ConfirmDialogBuilder(activity)
                        .setTitle(title)
                        .setContent(content)
                        .setPositiveText(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm")))
                        .setNegativeText(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel")))
                        .setCancelable(false)
                        .setOnPositive(new ConfirmDialog.ConfirmListener() {
                            // Unbind sends the stored user id and type with an empty token and no
                            // account object.
                            @Override
                            public void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
                                //解绑第三方账号，action=2
                                sendBindRequest(2, account.getUserId(), account.getType(), "", null);
                            }
                        }).show();
            } else { //没有,就跳转到绑定界面
                //使用google登录，获取Google账号信息
                SubLoginListener subLoginListener = new SubLoginListener() {
                    // The account is built from the sign-in result, but the request type is fixed
                    // to GOOGLE instead of being read from thirdAuthType.
                    @Override
                    public void onSuccess(SubUserInfo subUserInfo) {
                        //如果绑定的是google的第三方账号
                        ThirdPartyAccount account = new ThirdPartyAccount(subUserInfo.thirdAuthType.getValue(), subUserInfo.thirdUserId, subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile, subUserInfo.avatar, subUserInfo.unionid);
                        //请求绑定/解绑第三方账号，action=1
                        sendBindRequest(1, account.getUserId(), UserTypeEnum.GOOGLE.getValue(), account.getToken(), account);
                    }

                    // Cancel and failure only show the message from the sign-in flow as a toast,
                    // and no request is sent.
                    @Override
                    public void onCancel(String s) {
                        host.showToastMsg(s);
                    }

                    @Override
                    public void onFailed(String s) {
                        host.showToastMsg(s);
                    }
                };
                // Sign-in runs in a separate activity, which reports its outcome through the
                // listener above.
                SignInActivity.start(activity, UserTypeEnum.GOOGLE, subLoginListener);
            }
        } else if (id == ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout")) {
            //如果绑定了facebook就弹出和facebook解绑的弹窗
            if (boundAccounts.containsKey(UserTypeEnum.FACEBOOK.getValue())) {
                // Mirrors the Google branch, with FACEBOOK as the map key, the string resource and
                // the request type.
                final ThirdPartyAccount account = boundAccounts.get(UserTypeEnum.FACEBOOK.getValue());
                String title = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) +
                        ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook"));
                String content = ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) +
                        ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook")) +
                        " " + account.getName() + "?";
                new ConfirmDialog.ConfirmDialogBuilder(activity)
                        .setTitle(title)
                        .setContent(content)
                        .setPositiveText(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_confirm")))
                        .setNegativeText(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_cancel")))
                        .setCancelable(false)
                        .setOnPositive(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onClick(@NonNull ConfirmDialog dialog, @NonNull DialogAction which) {
                                //解绑第三方账号，action=2
                                sendBindRequest(2, account.getUserId(), account.getType(), "", null);
                            }
                        }).show();
            } else { //否则就跳转到绑定界面
                SubLoginListener subLoginListener = new SubLoginListener() {
                    @Override
                    public void onSuccess(SubUserInfo subUserInfo) {
                        //如果绑定的是facebook的第三方账号
                        ThirdPartyAccount account = new ThirdPartyAccount(subUserInfo.thirdAuthType.getValue(), subUserInfo.thirdUserId, subUserInfo.name, subUserInfo.token, subUserInfo.email, subUserInfo.mobile, subUserInfo.avatar, subUserInfo.unionid);
                        //请求绑定/解绑第三方账号，action=1
                        sendBindRequest(1, account.getUserId(), UserTypeEnum.FACEBOOK.getValue(), account.getToken(), account);
                    }

                    @Override
                    public void onCancel(String s) {
                        host.showToastMsg(s);
                    }

                    @Override
                    public void onFailed(String s) {
                        host.showToastMsg(s);
                    }
                };
                // Same hand-off as the Google branch, using the Facebook sign-in type.
                SignInActivity.start(activity, UserTypeEnum.FACEBOOK, subLoginListener);
            }
        }
    }

    /**
     * Send bind request
     */
    public final void sendBindRequest(final int action, final String openId, final int type, final String token, final ThirdPartyAccount account) {
        // The stored user name is read at send time, so it reflects any user saved after
        // construction.
        final String username = DeviceInfoHelper.getUsername(activity);
        String title = ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_bind_success_title"));
        // Action 2 switches to the unbind title; any other action keeps the bind title.
        if (action == 2) {
            title = ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_unbind_success_title"));
        }
        // title is reassigned above, so this final copy is what the anonymous request captures.
        final  String tip=title;
        // Network is checked before any request is built; when offline the method returns after a
        // toast, with no waiting dialog.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            host.showToastMsg(ResStrings
                    .getString(getContext(), ResUtil.getStringId(activity, "mqaw_no_netwrok_connected")));
            return;
        }
        // send request
        bindRequest = new AsyncRequest<AccountInfo>() {
            @Override
            public LoginResponse doRequest() {
                // Background step: the user id goes where BindPhoneView passes the phone, and the
                // token where it passes the SMS code.
                return ApiClient
                        .getInstance(getContext())
                        .doBindUnbindPhone(username, openId, token, action, type, account);
            }

            @Override
            public Activity getActivity() {
                // The request is tied to the host activity, not to the activity field.
                return managementActivity;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(AccountInfo accountInfo) {
                host.cancelWaitingDialog();
                if (accountInfo != null) {
                    LoginResponse resp = (LoginResponse) accountInfo;
                    if (resp.code == 0) {
                        DeviceInfoHelper.saveUser(getContext(), resp.data);
                        host.popViewFromStack();
                        // On success this view is replaced by the success view, with the
                        // third-party user id in the place where BindPhoneView passes the phone
                        // number.
                        host.pushViewToStack(new BindSuccessView(getContext(), host, tip, username, openId));
                    } else {
                        // A non-empty server message is shown twice: as a toast and in an
                        // AdapterHost dialog whose confirm button cancels it; an empty message
                        // shows nothing.
                        String msg = resp.message;
                        if ((msg != null) && (!"".equals(msg))) {
                            host.showToastMsg(resp.message);
                            final AdapterHost dialog = new AdapterHost(activity, msg);
                            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    }
                } else {
                    // A null result is reported as a network error.
                    host.showToastMsg(ResStrings
                            .getString(getContext(),
                                    ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                }
            }
        };
        // The waiting dialog is shown right after start and closed in onResult.
        bindRequest.start();
        host.showWaitingDialog();
    }
}
