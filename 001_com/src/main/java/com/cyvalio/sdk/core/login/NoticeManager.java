/*
 * Shows a server notice in a modal dialog and reports back through Callback once the player
 * confirms it. One lazily created singleton, guarded by a synchronized getter, serves every
 * caller.
 */
package com.cyvalio.sdk.core.login;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.NonNull;

/**
 * Shows a notice of the server; the player confirms it to go on.
 */
public class NoticeManager {

    private static NoticeManager instance;

    public interface Callback {
        void onResult(@NonNull boolean shown, @NonNull boolean confirmed);
    }

    public static synchronized NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * The dialog can't be closed by back or an outside tap, so its confirm button is the only way
     * out. The callback runs only then, always with shown and confirmed both true, and nothing
     * reports if the activity goes away first.
     */
    public void show(Activity activity, String notice, int noticeType, final Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("公告")
                .setMessage(notice)
                .setCancelable(false)
                .setPositiveButton("确认", (dialog, which) -> callback.onResult(true, true))
                .show();
    }
}
