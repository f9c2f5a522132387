/*
 * Logs in with a typed SDK account and password through LoginManager.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * Log in with another account and its password.
 */
public class AccountLoginDialog extends LayoutDialog {

    public AccountLoginDialog(Activity activity) {
        super(activity, "mqaw_account_login_dialog");
        final EditText account = view("mqaw_acct_account");
        final EditText password = view("mqaw_acct_password");
        view("mqaw_acct_login").setOnClickListener(v -> {
            // The account is trimmed but the password is taken as typed; the dialog closes only
            // when performLogin returns true, and otherwise stays open for another try.
            if (LoginManager.getInstance().performLogin(account.getText().toString().trim(),
                    password.getText().toString(), "", UserTypeEnum.SDK, "", null, null)) {
                dismiss();
            }
        });
        view("mqaw_acct_back").setOnClickListener(v -> LoginManager.getInstance().dismissAccountDialog());
    }
}
