package com.cyvalio.sdk.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cyvalio.sdk.common.utils.ResUtil;

/**
 * A login-flow dialog made from a layout; its views are looked up by name.
 */
public abstract class LayoutDialog extends Dialog {

    public final Activity activity;

    public LayoutDialog(Activity activity, String layout) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_app_dialog"));
        this.activity = activity;
        setContentView(ResUtil.getLayoutId(activity, layout));
        setCancelable(false);
    }

    public <T extends View> T view(String id) {
        return findViewById(ResUtil.getId(activity, id));
    }
}
