package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Log in with Google or Facebook, quickly, or back to the account login. LoginManager wires the
 * buttons.
 */
public class ThirdPartyLoginDialog extends LayoutDialog {

    public ThirdPartyLoginDialog(Activity activity) {
        super(activity, "mqaw_third_login_dialog");
    }

    public View getAccountLoginButton() {
        return view("mqaw_third_account");
    }

    public View getGoogleButton() {
        return view("mqaw_third_google");
    }

    public View getFacebookButton() {
        return view("mqaw_third_facebook");
    }

    public View getQuickLoginButton() {
        return view("mqaw_third_quick");
    }

    public View getCloseButton() {
        return view("mqaw_third_close");
    }
}
