package com.cyvalio.sdk.v2.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's short messages to the player.
 */
public class ToastGame {

    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
