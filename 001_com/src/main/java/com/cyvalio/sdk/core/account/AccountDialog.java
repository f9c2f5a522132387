/*
 * Dialog that changes the logged-in account's password. It shows the stored user name and checks
 * the new password locally, then sends the user name with the old and new passwords to the server
 * and reports the outcome as a toast. The dialog stays open on every failure and closes only once
 * the server answers with code 0.
 */
package com.cyvalio.sdk.core.account;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.api.InputValidator;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.dialog.LayoutDialog;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.v2.view.ToastGame;

/**
 * The account page's modify row: the logged-in account's password is changed on the server with
 * the old one.
 */
public class AccountDialog extends LayoutDialog {

    public AccountDialog(final Activity activity) {
        super(activity, "mqaw_account_dialog");
        // Read once when the dialog is built, and the same name is both shown and sent as the
        // account, so an account switch after construction is not reflected here.
        final String username = DeviceInfoHelper.getUsername(activity);
        ((TextView) view("mqaw_account_name")).setText(username);
        view("mqaw_account_close").setOnClickListener(v -> dismiss());
        view("mqaw_account_submit").setOnClickListener(v -> {
            final String password = ((EditText) view("mqaw_account_old_pwd")).getText().toString();
            final String newPassword = ((EditText) view("mqaw_account_new_pwd")).getText().toString();
            // Only the new password is checked here; the old one goes to the server as typed, even
            // when empty.
            String error = InputValidator.validate(UserTypeEnum.SDK, newPassword, activity);
            if (!error.equals(InputValidator.SUCCESS)) {
                toast(error);
                return;
            }
            new AsyncRequest<ModifyPasswordResponse>() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public ModifyPasswordResponse doRequest() {
                    return ApiClient.getInstance(activity).doModifyPassword(username, password, newPassword);
                }

                @Override
                public void onResult(ModifyPasswordResponse response) {
                    // A null response is treated as a network failure; a non-zero code shows the
                    // server's own message instead.
                    if (response == null) {
                        toast(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                    } else if (response.code != 0) {
                        toast(response.message);
                    } else {
                        toast(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_modify_password_done")));
                        // Dismissing only on success keeps the typed fields in place for another
                        // try after any error.
                        dismiss();
                    }
                }
            }.start();
        });
    }

    private void toast(String message) {
        ToastGame.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
