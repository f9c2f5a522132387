package com.cyvalio.sdk.core.account;

import android.app.Activity;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.view.ViewHost;

/**
 * The account page's bound-phone row: opens the unbind page of the user center over it, in change
 * mode (once unbound, the bind page follows for a new phone). The account page shows its rows
 * afresh when it comes back, which is what the callback asks for, so the callback is not called
 * here.
 */
public class UnbindDialog {

    public Activity activity;

    public UnbindDialog(Activity activity, ResultCallback callback) {
        this.activity = activity;
    }

    public void show() {
        ViewHost host = (ViewHost) activity;
        host.pushViewToStack(new UnbindPhoneView(activity, host, true));
    }
}
