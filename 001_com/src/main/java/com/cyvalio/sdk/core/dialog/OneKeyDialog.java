/*
 * Shows the generated account and password, each after its Chinese label; only the OK button
 * closes it, since LayoutDialog makes it non-cancelable.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.widget.TextView;

/**
 * Shows the account and password that a one-key registration generated.
 */
public class OneKeyDialog extends LayoutDialog {

    public OneKeyDialog(Activity activity, String account, String password) {
        super(activity, "mqaw_one_key_dialog");
        ((TextView) view("mqaw_one_key_account")).setText("账号：" + account);
        ((TextView) view("mqaw_one_key_password")).setText("密码：" + password);
        view("mqaw_one_key_ok").setOnClickListener(v -> dismiss());
    }
}
