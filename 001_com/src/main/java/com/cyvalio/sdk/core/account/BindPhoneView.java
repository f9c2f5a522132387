/*
 * Shows the phone-binding form of the management center: the user name is prefilled from stored
 * login data and locked, and the user enters a phone number and an SMS code. Three constructors
 * choose between the form layout, optionally with a notice naming the old phone, and a done layout
 * that only states the bound number. Click handling checks account, phone and then code, and stops
 * at the first failure with a toast. A successful bind saves the returned user, then finishes or
 * leaves the activity when it was opened only for binding, or else swaps this view for a success
 * view on the host's stack. The handler and the two button helpers drive the get-code button's
 * label and enabled state.
 */
package com.cyvalio.sdk.core.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.api.InputValidator;
import com.cyvalio.sdk.core.bind.BindSuccessView;
import com.cyvalio.sdk.core.sms.SmsCodeSender;
import com.cyvalio.sdk.core.response.LoginResponse;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

@SuppressLint({"NewApi"})
public class BindPhoneView
        extends BaseView {

    //视图是否已从窗口分离
    public static boolean detached;

    public static final int COUNTDOWN_SECONDS = 60; // 发送验证码后的倒计时时间，单位是秒

    // Holds the bind request started by submitBind, so onPaused can pass the pause state on to it;
    // null until the first submit.
    public AsyncRequest<AccountInfo> currentRequest = null;

    // Cancelled after a successful bind when it is non-null.
    public AsyncTask<String, Integer, Integer> countdownTask = null;

    // Message of set countdown
    public static final int MSG_VCODE_COUNTDOWN = 753951;

    //上下文
    public Context context;
    //提供对窗口的一些操作
    public ViewHost host;
    //上一个页面传递过来的值
    public String oldPhone;
    public String newPhone;

    public EditText usernameEdit;
    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText extraEdit;
    public ImageView userIcon;
    public ImageView phoneIcon;
    public ImageView codeIcon;

    public Button getCodeButton;
    public Button submitButton;
    //是否需要变更绑定信息
    public boolean showChangeInfo = false;
    //变更绑定的信息
    public LinearLayout changeLayout;
    public TextView changeMsgText;

    public ManagementCenterActivity activity = null;
    //用于接收和处理倒计时的消息
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is read as text: "0" ends the countdown and restores the button, and any
            // other value is put in front of the get-again string, e.g. obj 42 gives "42" followed
            // by that string.
            if (msg.what == MSG_VCODE_COUNTDOWN) {
                String number = msg.obj.toString();
                if ("0".equals(number)) {
                    resetGetCodeButton();
                } else {
                    // The button is null on an instance built with the done layout, because that
                    // constructor never runs initViews.
                    if (getCodeButton != null) {
                        getCodeButton
                                .setText(number
                                        + ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
                    }
                }
            } else {
                // Other message codes get the default Handler behaviour.
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Construct a instance of BindPhoneView.
     *
     * @param context
     * @param host
     */
    public BindPhoneView(Context context, ViewHost host) {
        // Form layout; showChangeInfo is set to false before initViews reads it, so the
        // change-bind notice stays hidden.
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view"));
        this.context = context;
        this.host = host;
        // host is expected to be the ManagementCenterActivity itself; any other ViewHost makes
        // this cast throw ClassCastException.
        activity = (ManagementCenterActivity) host;
        this.showChangeInfo = false;
        initViews();
    }

    //可显示变更绑定信息的构造
    public BindPhoneView(Context context, ViewHost host, boolean showChange, String oldPhone, String newPhone) {
        // When showChange is true, oldPhone must be non-null. initViews passes it to
        // String.replace, which throws NullPointerException on a null replacement.
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view"));
        this.context = context;
        this.host = host;
        activity = (ManagementCenterActivity) host;
        // Must be assigned before initViews, which reads it to decide whether the change notice is
        // shown.
        this.showChangeInfo = showChange;
        this.oldPhone = oldPhone;
        this.newPhone = newPhone;
        initViews();
    }

    public BindPhoneView(Context context, ViewHost host, String bindPhone) {
        // The done layout has no form, so this constructor skips initViews and every form widget
        // field stays null on this instance.
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view_done"));
        this.context = context;
        this.host = host;
        activity = (ManagementCenterActivity) host;
        this.showChangeInfo = false;
        // Field initializers, including boundPhone's empty default declared below, run right after
        // super(), so they do not overwrite this assignment.
        boundPhone = bindPhone;
        showAlreadyBoundText();
    }

    public String boundPhone = "";
    public TextView alreadyBoundText = null;

    public final void showAlreadyBoundText() {
        alreadyBoundText = (TextView) this.findViewById(ResUtil.getId(context, "mqaw_already_binded_dis_msg"));
        String desc = ResStrings.getString(context, ResUtil.getStringId(context,"mqaw_already_finish_binding_phone"));
        // Every literal "x" in the template is replaced, not just one placeholder, e.g. a template
        // with two "x" characters shows the number twice; a null bindPhone throws
        // NullPointerException.
        desc = desc.replace("x", boundPhone);
        alreadyBoundText.setText(desc);
    }

    // 初始化控件和相关事件
    public final void initViews() {
        submitButton = (Button) findViewById(ResUtil.getId(context, "mqaw_bind_submit_btn"));
        submitButton.setOnClickListener(this);

        getCodeButton = (Button) findViewById(ResUtil.getId(context, "mqaw_get_verfiy_code_bt"));
        getCodeButton.setOnClickListener(this);
        // Same enabled and selected state that resetGetCodeButton sets; the label is left as the
        // layout defines it.
        getCodeButton.setEnabled(true);
        getCodeButton.setSelected(false);
        usernameEdit = ((EditText) findViewById(ResUtil.getId(context, "mqaw_bind_username_et")));
        //用户名获取管理中心登录的用户名
        usernameEdit.setText(DeviceInfoHelper.getUsername(context));
        // Locked, so the account that is validated and sent is the stored login name and not typed
        // input.
        usernameEdit.setEnabled(false);

        userIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_user_img"));
        // Kept selected, because the disabled user name field never takes focus to toggle it.
        userIcon.setSelected(true);

        phoneIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_phone_img"));
        phoneEdit = ((EditText) findViewById(ResUtil.getId(context, "mqaw_bind_phonenumber_et")));
        // The icon highlight follows focus: selected while the phone field has focus and cleared
        // when it loses focus.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setSelected(true);
                    return;
                }
                phoneIcon.setSelected(false);
            }
        });

        codeIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_vcode_img"));
        codeEdit = ((EditText) findViewById(ResUtil.getId(context, "mqaw_bind_code_et")));

        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setSelected(true);
                    return;
                }
                codeIcon.setSelected(false);
            }
        });
        changeMsgText = (TextView) findViewById(ResUtil.getId(context, "mqaw_change_bind_dis_msg"));
        changeLayout = (LinearLayout) findViewById(ResUtil.getId(context, "mqaw_change_bind_dis_layout"));
        if (showChangeInfo) {
            changeLayout.setVisibility(VISIBLE);
            String info = ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_change_bind_info"));
            // The same rule applies here: every "x" in the template becomes oldPhone.
            info = info.replace("x", oldPhone);
            changeMsgText.setText(info);
        } else {
            changeLayout.setVisibility(GONE);
        }
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen extract editor,
        // which can happen in landscape, so the form stays visible while typing.
        usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * Invoked when this view is attached to the window.
     */
    @Override
    public void onAttachedToWindow() {
        // Static, so it reflects the most recent attach or detach of any BindPhoneView instance,
        // not only this one.
        detached = false;
        // The title bar shown here is hidden again in onDetachedFromWindow, so the two methods
        // must stay paired.
        host.showTitleBar(true);
        host.setTitleDesc(View.VISIBLE, ResStrings.getString(getContext(), ResUtil.getStringId(context,"mqaw_bind_title")));
        super.onAttachedToWindow();
    }

    /**
     * View detached from window.
     */
    @Override
    public void onDetachedFromWindow() {
        detached = true;
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }

    /**
     * on click
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Ids are looked up by resource name on each click and compared with the clicked view's
        // id; both buttons are throttled by ChannelUtils.isClickAllowed.
        int id = v.getId();
        // 提交
        if (id == ResUtil.getId(context, "mqaw_bind_submit_btn")) {
            if (ChannelUtils.isClickAllowed()) {
                submitBind();
            }
        }
        // 获取验证码
        else if (id == ResUtil.getId(context, "mqaw_get_verfiy_code_bt")) {
            if (ChannelUtils.isClickAllowed()) {
                String username = usernameEdit.getText().toString().trim();
                String errorMsg;
                //验证用户名
                errorMsg = InputValidator.validateAccount(UserTypeEnum.SDK, username, getContext(), null);
                if (!errorMsg.equals(InputValidator.SUCCESS)) {
                    host.showToastMsg(errorMsg);
                    return;
                }
                //验证手机号
                String phoneNumber = phoneEdit.getText().toString().trim();
                errorMsg = InputValidator.validatePhone(phoneNumber, getContext());
                if (!errorMsg.equals(InputValidator.SUCCESS)) {
                    host.showToastMsg(errorMsg);
                    return;
                }
                // Reached only after both account and phone pass validation; the code field is not
                // checked here because no code has been sent yet.
                new SmsCodeSender().sendCode(activity, username, phoneNumber, "1", getCodeButton);
            }
        }
    }

    // Validates account, phone and code in that order, then starts a bind request and shows the
    // waiting dialog, which onResult or onPaused closes.
    public final void submitBind() {
        final String username = usernameEdit.getText().toString().trim();
        String errorMsg = InputValidator.validateAccount(UserTypeEnum.SDK, username, getContext(), null);
        if (!errorMsg.equals(InputValidator.SUCCESS)) {
            host.showToastMsg(errorMsg);
            return;
        }
        final String phoneNumber = phoneEdit.getText().toString().trim();
        errorMsg = InputValidator.validatePhone(phoneNumber, getContext());
        if (!errorMsg.equals(InputValidator.SUCCESS)) {
            host.showToastMsg(errorMsg);
            return;
        }
        final String code = codeEdit.getText().toString().trim();
        errorMsg = InputValidator.validateCode(code, getContext());
        if (!errorMsg.equals(InputValidator.SUCCESS)) {
            host.showToastMsg(errorMsg);
            return;
        }
        //action=1
        currentRequest = new AsyncRequest<AccountInfo>() {
            @Override
            public LoginResponse doRequest() {
                // Runs in AsyncRequest's background step; the phone number and SMS code go in the
                // positions where ThirdPartyBindView passes the third-party id and token, with the
                // MOBILE user type and no account object.
                return ApiClient
                        .getInstance(getContext())
                        .doBindUnbindPhone(username, phoneNumber, code, 1, UserTypeEnum.MOBILE.getValue().intValue(), null);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(AccountInfo accountInfo) {
                // The waiting dialog is closed first, whatever the outcome.
                host.cancelWaitingDialog();
                if (accountInfo != null) {
                    // doRequest returns a LoginResponse, so the result is cast back to read its
                    // code, message and data.
                    LoginResponse resp = (LoginResponse) accountInfo;
                    // Code 0 is success; any other code shows the server message only when it is
                    // non-empty, and otherwise nothing is shown.
                    if (resp.code == 0) {
                        DeviceInfoHelper.saveUser(context, resp.data);
                        if (countdownTask != null) {
                            countdownTask.cancel(true);
                        }
                        // When the activity was opened only for phone binding, the flow ends here
                        // by finishing the activity or going back, and no success view is pushed.
                        if (ManagementCenterActivity.isOpenedForBindPhone) {
                            activity.showToastMsg(ResStrings
                                    .getString(context,
                                            ResUtil.getStringId(context, "mqaw_directly_bind_phone_done")));
                            //绑定成功的回调接口
                            if (ManagementCenterActivity.bindCallback != null) {

                                // These values are read from storage after saveUser, so the
                                // callback receives the user that was just saved.
                                String uid = DeviceInfoHelper.getUid(context);//用户uid
                                // This local shadows the validated username taken from the field.
                                String username = DeviceInfoHelper.getUsername(context).trim();//用户用户名
                                String mqToken = DeviceInfoHelper.getToken(context).trim();

                                ManagementCenterActivity.bindCallback.callback(0, uid, username, mqToken);
                                activity.finish();
                            } else
                                activity.onBackPressed();
                            // Returning keeps the view stack untouched in this mode.
                            return;
                        }
                        // Pop before push, so the success view replaces this form instead of
                        // stacking on top of it.
                        host.popViewFromStack();
                        host.pushViewToStack(new BindSuccessView(getContext(), host, ResStrings
                                .getString(getContext(),
                                        ResUtil.getStringId(context, "mqaw_bind_success_title")), username, phoneNumber));
                    } else {
                        String msg = resp.message;
                        if ((msg != null) && (!"".equals(msg))) {
                            host.showToastMsg(resp.message);
                        }
                    }
                } else {
                    // A null result is reported as a network error.
                    host.showToastMsg(ResStrings
                            .getString(getContext(),
                                    ResUtil.getStringId(context, "mqaw_netwrok_error")));
                }
            }
        };
        currentRequest.start();
        host.showWaitingDialog();
    }

    @Override
    public void onPaused(boolean isPaused) {
        // Passes the pause state to a started request, and closes the waiting dialog on both pause
        // and resume.
        if (currentRequest != null) {
            currentRequest.pause(isPaused);
        }
        host.cancelWaitingDialog();
    }

    /**
     * start get code button countdown.
     */
    public final void startCountdown() {
        // Shows the full count in front of the get-again string, e.g. "60" followed by it, and
        // keeps the button disabled until resetGetCodeButton runs, for instance on a "0" handler
        // message.
        getCodeButton.setEnabled(false);
        getCodeButton.setSelected(true);
        getCodeButton
                .setText(COUNTDOWN_SECONDS
                        + ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
    }

    /**
     * Reset get code button.
     */
    public final void resetGetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setSelected(false);
        getCodeButton
                .setText(ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_vcode_submit_bt")));
    }

}
