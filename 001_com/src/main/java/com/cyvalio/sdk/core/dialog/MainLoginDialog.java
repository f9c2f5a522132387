package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * The main login dialog: the remembered (or typed) account with its password, or a phone with its
 * SMS code, the agreement box, and the ways to log in. LoginManager wires the buttons.
 */
public class MainLoginDialog extends LayoutDialog {

    /** What the account field holds: an SDK account, or a phone (MOBILE). */
    public static UserTypeEnum loginType = UserTypeEnum.SDK;
    private String token = "";

    public MainLoginDialog(Activity activity) {
        super(activity, "mqaw_main_login_dialog");
    }

    public void fillAccount(String userName, String password, String token, UserTypeEnum type) {
        loginType = type == null ? UserTypeEnum.SDK : type;
        this.token = token == null ? "" : token;
        ((EditText) view("mqaw_main_account")).setText(userName);
        ((EditText) view("mqaw_main_password")).setText(password);
        view("mqaw_main_sms_code").setVisibility(UserTypeEnum.MOBILE.equals(loginType) ? View.VISIBLE : View.GONE);
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return ((EditText) view("mqaw_main_account")).getText().toString().trim();
    }

    public String getPassword() {
        return ((EditText) view("mqaw_main_password")).getText().toString();
    }

    public String getSmsCode() {
        return ((EditText) view("mqaw_main_sms_code")).getText().toString().trim();
    }

    public CheckBox getAgreementCheckBox() {
        return view("mqaw_main_agreement");
    }

    public View getLoginButton() {
        return view("mqaw_main_login");
    }

    public View getThirdLoginButton() {
        return view("mqaw_main_third");
    }

    public View getSmsLoginButton() {
        return view("mqaw_main_sms");
    }

    public View getQuickLoginButton() {
        return view("mqaw_main_quick");
    }

    public View getAccountLoginButton() {
        return view("mqaw_main_account_login");
    }

    public View getCloseButton() {
        return view("mqaw_main_close");
    }

    public View getOtherLoginButton() {
        return view("mqaw_main_other");
    }
}
