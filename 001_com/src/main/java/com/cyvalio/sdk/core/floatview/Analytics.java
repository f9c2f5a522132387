/*
 * Keeps one float button for the current activity. Login and logout set a flag that show checks.
 * The button is added to the activity's content and opens the user center when tapped. Moving to
 * another activity first removes the button from the old one.
 */
package com.cyvalio.sdk.core.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

/**
 * The float view: a small button over the game, shown only while a user is logged in; it opens
 * the user center.
 */
public class Analytics {

    private static Analytics instance;

    private Activity activity;
    private boolean loggedIn;
    private TextView button;

    public static synchronized Analytics getInstance(Activity activity) {
        if (instance == null) {
            instance = new Analytics();
        }
        // Removes the button from the old activity before switching, so it is not left behind
        // there; a null activity keeps the current one.
        if (activity != null && activity != instance.activity) {
            instance.hide();
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * Only sets the flag; the button appears at the next show call.
     */
    public void onLoginSuccess() {
        loggedIn = true;
    }

    public void clearSession() {
        loggedIn = false;
        hide();
    }

    private boolean isShowing() {
        return button != null && button.getParent() != null;
    }

    public void show() {
        if (!loggedIn || activity == null || isShowing()) {
            return;
        }
        // Builds a new view on each show, 120 by 120 pixels at the start edge and vertically
        // centered.
        button = new TextView(activity);
        button.setText("用户");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_float_button"));
        button.setOnClickListener(v -> ManagementCenterActivity.openUserManagementCenterFromButton(activity));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120, Gravity.START | Gravity.CENTER_VERTICAL);
        activity.addContentView(button, params);
    }

    public void hide() {
        if (isShowing()) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }
}
