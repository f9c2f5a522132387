package com.cyvalio.sdk.core.account;

import android.app.Activity;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.view.ViewHost;

/**
 * The account page's bind-phone row: opens the bind-phone page of the user center over it. The
 * account page shows its rows afresh when it comes back, which is what the callback asks for, so
 * the callback is not called here.
 */
public class BindDialog {

    public Activity activity;

    public BindDialog(Activity activity, ResultCallback callback) {
        this.activity = activity;
    }

    public void show() {
        ViewHost host = (ViewHost) activity;
        host.pushViewToStack(new BindPhoneView(activity, host));
    }
}
