/*
 * Builds a two-button message dialog from the SDK's style and layout resources, which ResUtil
 * finds by name. The constructor sets only the message text. Callers fetch the confirm and cancel
 * views and attach their own listeners, because the dialog sets none itself.
 */
package com.cyvalio.sdk.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;

/**
 * A message dialog with a confirm and a cancel button; the caller decides what each does.
 */
public class AdapterHost extends Dialog {

    public AdapterHost(Activity activity, String message) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_app_dialog"));
        setContentView(ResUtil.getLayoutId(activity, "mqaw_adapter_host"));
        ((TextView) findViewById(ResUtil.getId(activity, "mqaw_adapter_message"))).setText(message);
    }

    public View getConfirmButton() {
        return findViewById(ResUtil.getId(getContext(), "mqaw_adapter_confirm"));
    }

    public View getCancelButton() {
        return findViewById(ResUtil.getId(getContext(), "mqaw_adapter_cancel"));
    }
}
