/*
 * Logs in with a phone number and its SMS code. One button asks the server to send a code once the
 * number passes the phone check, another logs in as a MOBILE user, and back returns to the main
 * login dialog.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.cyvalio.sdk.core.api.InputValidator;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.sms.SmsCodeSender;
import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * Log in with a phone and the SMS code the server sends to it.
 */
public class SmsLoginDialog extends LayoutDialog {

    public SmsLoginDialog(final Activity activity) {
        super(activity, "mqaw_sms_login_dialog");
        final EditText phone = view("mqaw_sms_phone");
        final EditText code = view("mqaw_sms_code");
        view("mqaw_sms_get_code").setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            String error = InputValidator.validatePhone(number, activity);
            // An invalid number only shows the validator's message; no code is requested.
            if (!error.equals(InputValidator.SUCCESS)) {
                LoginManager.getInstance().showToastMsg(error);
                return;
            }
            new SmsCodeSender().sendCode(activity, "", number, "login", (Button) v);
        });
        view("mqaw_sms_login").setOnClickListener(v -> {
            // Sends the phone as the account, an empty password and the trimmed code; the dialog
            // closes only when performLogin returns true.
            if (LoginManager.getInstance().performLogin(phone.getText().toString().trim(), "",
                    code.getText().toString().trim(), UserTypeEnum.MOBILE, "", null, null)) {
                dismiss();
            }
        });
        view("mqaw_sms_back").setOnClickListener(v -> {
            LoginManager.getInstance().dismissSmsLoginDialog();
            LoginManager.getInstance().showMainDialog();
        });
    }
}
