/*
 * Shows a non-cancelable consent dialog with agree and exit buttons. Agreeing stores the string
 * "true" under PrefKeys.KEY_PRIVACY_AGREED and then calls the listener's onAgree; exiting only
 * calls onExit.
 */
package com.cyvalio.sdk.core.privacy;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvalio.sdk.core.constant.PrefKeys;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.listener.PrivacyListener;

/**
 * Asks the player to agree to the user agreement and privacy policy. Agreeing is remembered.
 */
public class PrivacyDialog {

    /**
     * Back and outside taps can't close the dialog, so the listener always hears exactly one of
     * onAgree or onExit.
     */
    public static void show(final Context context, final PrivacyListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎来到游戏！请阅读并同意《用户协议》和《隐私政策》，我们将按照其中的规定处理你的个人信息。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is written before onAgree runs, so code reached from onAgree
                    // already sees the agreement. Exiting writes nothing, so the flag stays
                    // absent.
                    DeviceUtils.putString(context, PrefKeys.KEY_PRIVACY_AGREED, "true");
                    listener.onAgree();
                })
                .setNegativeButton("退出游戏", (dialog, which) -> listener.onExit())
                .show();
    }
}
