/*
 * Lets the signed-in user unbind their phone number from the account inside the management center,
 * with username and phone prefilled and locked. The code button validates both fields and hands
 * them to SmsCodeSender. The submit button validates all three fields and sends an AsyncRequest
 * whose result replaces this view on the host's stack, either with BindPhoneView in change mode or
 * with BindSuccessView. A Handler turns countdown messages into the code button's label, and the
 * attach, detach and pause callbacks keep the host's title bar and waiting dialog in step with the
 * view.
 */
package com.cyvalio.sdk.core.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

@SuppressLint("NewApi")
public class UnbindPhoneView extends BaseView {

  public Button submitButton;
  public Button cancelButton;
  public Button codeButton;
  public EditText usernameEdit;
  public EditText phoneEdit;
  public EditText codeEdit;
  public ImageView codeImage;
  public static final int COUNTDOWN_SECONDS = 60;
  public ViewHost viewHost;
  public AsyncRequest<AccountInfo> submitRequest;
  public TextView disableMessage;
  public LinearLayout changeLayout;
  /**
   * Null-checked before each cancel, on success and on the cancel button, so a leftover countdown
   * stops when the view leaves the stack.
   */
  public AsyncTask<String, Integer, Integer> countdownTask = null;
  public static final int MSG_COUNTDOWN = 753951;
  public boolean isChangeMode = false;
  /**
   * Static, so every instance shares one flag: true after any instance detaches, false again once
   * one attaches.
   */
  public static boolean detached = false;
  public Activity activity = null;
  public Context context;

  public UnbindPhoneView(Context context, ViewHost viewHost, boolean isChangeMode) {
    super(context, ResUtil.getLayoutId(context, "mqaw_unbind_phone_view"));
    this.context = context;
    this.isChangeMode = isChangeMode;
    this.viewHost = viewHost;
    // The cast throws ClassCastException unless the host is a ManagementCenterActivity, so this
    // view works only inside that activity.
    activity = (ManagementCenterActivity) viewHost;
    initViews();
  }


  /**
   * The handler runs on the looper of the thread that creates the view, normally the UI thread, so
   * it may change the button.
   */
  public Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_COUNTDOWN) {
        // msg.obj must be non-null and hold the remaining seconds. For example 45 shows "45" plus
        // the resend text, while "0" re-enables the button.
        String time = msg.obj.toString();
        if ("0".equals(time)) {
          restoreCodeButton();
        } else if (codeButton != null) {
          codeButton.setText(time + ResStrings.getString(getContext(), ResUtil.getStringId(UnbindPhoneView.this.context, "mqaw_get_vcode_again")));
        }
      } else {
        super.handleMessage(msg);
      }
    }
  };

  /**
   * 发起手机解绑请求
   */
  public final void submitUnbind() {
    // Each field is trimmed and checked in order: username, phone, code. The first failure shows
    // its message and stops, so no request is sent.
    final String username = usernameEdit.getText().toString().trim();
    String result = InputValidator.validateAccount(UserTypeEnum.SDK, username, getContext(), null);
    if (!result.equals(InputValidator.SUCCESS)) {
      viewHost.showToastMsg(result);
      return;
    }

    final String phone = phoneEdit.getText().toString().trim();
    result = InputValidator.validatePhone(phone, getContext());
    if (!result.equals(InputValidator.SUCCESS)) {
      viewHost.showToastMsg(result);
      return;
    }
    final String code = codeEdit.getText().toString().trim();
    result = InputValidator.validateCode(code, getContext());
    if (!result.equals(InputValidator.SUCCESS)) {
      viewHost.showToastMsg(result);
      return;
    }

    // The final locals username, phone and code are captured here, so text edited after the tap
    // does not change the request already sent.
    submitRequest = new AsyncRequest<AccountInfo>() {

      @Override
      public Activity getActivity() {
        return activity;
      }

      @Override
      public AccountInfo doRequest() {
        return ApiClient.getInstance(getContext()).doBindUnbindPhone(
            username, phone, code, 2,
            UserTypeEnum.MOBILE.getValue(),
            null);
      }

      @Override
      public void onResult(AccountInfo retData) {
        // The waiting dialog is closed first, so it goes away on every outcome, including a null
        // result.
        viewHost.cancelWaitingDialog();

        // A null result is treated as a network error. A non-null result with a nonzero code shows
        // the server message instead.
        if (retData != null) {
          // Assumes the request returns a LoginResponse; code 0 means success.
          LoginResponse loginData = (LoginResponse) retData;
          if (loginData.code == 0) {
            DeviceInfoHelper.saveUser(context, loginData.data);

            if (countdownTask != null) {
              countdownTask.cancel(true);
            }

            // In both modes this view is popped before the next one is pushed, so back navigation
            // skips the finished unbind screen. Change mode goes straight to binding a new phone
            // and passes the old number along.
            if (isChangeMode) {
              viewHost.popViewFromStack();
              viewHost.showToastMsg("解绑成功");
              viewHost.pushViewToStack(new BindPhoneView(getContext(), viewHost, true, phone, null));
            } else {
              viewHost.popViewFromStack();
              viewHost.pushViewToStack(new BindSuccessView(getContext(), viewHost, ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_unbind_success_title")), username, phone));
            }
            return;
          } else {
            // A failure with a null or empty message shows no toast.
            String msg = loginData.message;
            if (msg != null && !"".equals(msg)) {
              viewHost.showToastMsg(loginData.message);
              return;
            }
          }
        } else {
          viewHost.showToastMsg(ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_netwrok_error")));
        }
      }

      @Override
      public void onCancelled() {
      }
    };
    submitRequest.start();
    // The dialog is shown after start(), and onResult and onPaused are what close it again.
    viewHost.showWaitingDialog();
  }

  /**
   * Puts the code button back in its idle state: enabled, not selected, with the plain
   * request-code label. startCountdown sets the opposite state.
   */
  public final void restoreCodeButton() {
    codeButton.setEnabled(true);
    codeButton.setSelected(false);
    codeButton.setText(ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_vcode_submit_bt")));
  }

  public final void initViews() {
    this.submitButton = (Button) findViewById(ResUtil.getId(context, "mqaw_unbind_submit_btn"));
    this.submitButton.setOnClickListener(this);

    this.cancelButton = (Button) findViewById(ResUtil.getId(context, "mqaw_unbind_cancel_btn"));
    this.cancelButton.setOnClickListener(this);

    this.codeButton = (Button) findViewById(ResUtil.getId(context, "mqaw_get_verfiy_code_bt"));
    this.codeButton.setOnClickListener(this);
    this.codeButton.setEnabled(true);
    this.codeButton.setSelected(false);

    this.usernameEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_username_et"));
    this.usernameEdit.setText(DeviceInfoHelper.getUsername(context));
    // Both fields come from the saved account and are disabled, so the user cannot type over them.
    // Validation still runs on them before every request.
    this.usernameEdit.setEnabled(false);
    this.phoneEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_phonenumber_et"));
    this.phoneEdit.setText(DeviceInfoHelper.getPhoneNumber(context));
    this.phoneEdit.setEnabled(false);
    this.codeImage = (ImageView) findViewById(ResUtil.getId(context, "mqaw_unbind_vcode_img"));
    this.codeEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_code_et"));
    // The icon beside the code field is selected only while the field has focus, which gives a
    // focus highlight.
    this.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          codeImage.setSelected(true);
        } else {
          codeImage.setSelected(false);
        }
      }
    });
    changeLayout = (LinearLayout) findViewById(ResUtil.getId(context, "mqaw_change_unbind_dis_layout"));
    disableMessage = (TextView) findViewById(ResUtil.getId(context, "mqaw_change_unbind_dis_msg"));
    // A local copy of the field. Only change mode shows the note, and it differs from plain unbind
    // in where success leads.
    boolean isChangeMode = this.isChangeMode;
    if (isChangeMode) {
      changeLayout.setVisibility(View.VISIBLE);
      String infoMsg = ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_change_unbind_info"));
      // String.replace swaps every letter x in the localized text for the saved phone number, not
      // only a placeholder.
      disableMessage.setText(infoMsg.replace("x", DeviceInfoHelper.getPhoneNumber(context)));
    } else {
      changeLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAttachedToWindow() {
    detached = false;
    viewHost.showTitleBar(true);
    viewHost.setTitleDesc(View.VISIBLE, ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_unbind_title")));
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    detached = true;
    viewHost.showTitleBar(false);
    viewHost.setTitleDesc(View.GONE, "");
    super.onDetachedFromWindow();
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The ids are looked up by name on every click, since ResUtil resolves them at runtime instead
    // of through R constants.
    if (id == ResUtil.getId(context, "mqaw_unbind_submit_btn")) {
      // isClickAllowed debounces repeated taps so one press sends only one request.
      if (ChannelUtils.isClickAllowed()) {
        submitUnbind();
      }
    } else if (id == ResUtil.getId(context, "mqaw_get_verfiy_code_bt")) {
      if (ChannelUtils.isClickAllowed()) {
        final String username = usernameEdit.getText().toString().trim();
        String result = InputValidator.validateAccount(UserTypeEnum.SDK, username, getContext(), null);
        if (!result.equals(InputValidator.SUCCESS)) {
          viewHost.showToastMsg(result);
          return;
        }

        final String phone = phoneEdit.getText().toString().trim();
        result = InputValidator.validatePhone(phone, getContext());
        if (!result.equals(InputValidator.SUCCESS)) {
          viewHost.showToastMsg(result);
          return;
        }

        SmsCodeSender smsCodeSender = new SmsCodeSender();
        // The button is handed to the sender together with the validated username and phone.
        smsCodeSender.sendCode(activity, username, phone, "1", codeButton);
      }
    } else if (id == ResUtil.getId(context, "mqaw_unbind_cancel_btn")) {
      if (countdownTask != null) {
        countdownTask.cancel(true);
      }
      // Cancel stops any countdown before popping, and the pop asks the host to refresh the view
      // underneath.
      viewHost.popViewFromStackWithUpdatedContent();
    }
  }

  /**
   * Sets the disabled, selected countdown look, starting at COUNTDOWN_SECONDS, for example "60"
   * plus the resend text. Later ticks come through handler messages.
   */
  public final void startCountdown() {
    codeButton.setEnabled(false);
    codeButton.setSelected(true);
    codeButton.setText(COUNTDOWN_SECONDS
        + ResStrings.getString(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));

  }


  @Override
  public void onPaused(boolean paused) {
    // Pausing or resuming is passed on to the pending request, if there is one. The waiting dialog
    // is closed either way.
    if (submitRequest != null) {
      submitRequest.pause(paused);
    }
    viewHost.cancelWaitingDialog();
  }
}
