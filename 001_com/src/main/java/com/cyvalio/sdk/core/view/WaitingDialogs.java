/*
 * Shows a spinner dialog whose image runs the named animation and which a touch outside cannot
 * close. It returns the dialog so the caller can keep it and later pass it to dismiss. dismiss
 * accepts null or a dialog already closed, so calling it more than once is harmless.
 */
package com.cyvalio.sdk.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.AnimationUtils;

import com.cyvalio.sdk.common.utils.ResUtil;

/**
 * The spinning wait dialog, and closing a dialog that may be gone already.
 */
public class WaitingDialogs {

    public static Dialog show(Activity activity) {
        Dialog dialog = new Dialog(activity, ResUtil.getStyleId(activity, "mqaw_waiting_dialog"));
        dialog.setContentView(ResUtil.getLayoutId(activity, "mqaw_waiting_dialog"));
        dialog.findViewById(ResUtil.getId(activity, "mqaw_waiting_img"))
                .startAnimation(AnimationUtils.loadAnimation(activity, ResUtil.getAnimId(activity, "mqaw_waiting_anim")));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
