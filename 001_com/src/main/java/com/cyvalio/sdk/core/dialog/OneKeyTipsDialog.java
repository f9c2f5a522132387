package com.cyvalio.sdk.core.dialog;

import android.app.Activity;

/**
 * Tells the player to keep the generated account and password.
 */
public class OneKeyTipsDialog extends LayoutDialog {

    public OneKeyTipsDialog(Activity activity) {
        super(activity, "mqaw_one_key_tips_dialog");
        view("mqaw_one_key_tips_ok").setOnClickListener(v -> dismiss());
    }
}
