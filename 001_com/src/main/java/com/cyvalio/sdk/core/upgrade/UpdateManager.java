/*
 * Shows a dialog with a newer version's name and change notes, taken from a SessionStore. Its
 * update button opens the version's url in a viewing app; its later button just closes the dialog.
 * One lazily created singleton serves every caller.
 */
package com.cyvalio.sdk.core.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvalio.sdk.core.update.SessionStore;

/**
 * Tells the player of a newer version; update opens its page.
 */
public class UpdateManager {

    private static UpdateManager instance;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The dialog stays cancelable, and the later button has no listener, so both ways just dismiss
     * it. Only the update button starts an ACTION_VIEW intent, built from info.url.
     */
    public void showUpdateDialog(final Activity activity, final SessionStore info) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.version)
                .setMessage(info.content)
                .setPositiveButton("更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))))
                .setNegativeButton("稍后", null)
                .show();
    }
}
