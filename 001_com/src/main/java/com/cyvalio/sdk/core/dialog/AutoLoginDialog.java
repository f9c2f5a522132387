package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.cyvalio.sdk.core.login.LoginManager;

/**
 * Counts down to the automatic login of the remembered account; switching the account stops it.
 */
public class AutoLoginDialog extends LayoutDialog {

    public AutoLoginDialog(Activity activity) {
        super(activity, "mqaw_auto_login_dialog");
        view("mqaw_auto_cancel").setOnClickListener(v -> LoginManager.autoLoginCancelled = true);
    }

    public void setAccount(String account) {
        ((TextView) view("mqaw_auto_account")).setText(account);
    }

    public void setCountdown(int seconds) {
        ((TextView) view("mqaw_auto_countdown")).setText(seconds + "秒后自动登录");
    }
}
