/*
 * Launch screen that hands off to TobidActivity, with privacy handling left to the base class.
 */
package com.cocos.game.tobid;

import android.content.Intent;

import com.cocos.game.activity.MySplashActivity;

public class TobidSplashActivity extends MySplashActivity {
    @Override
    public void setIntent() {
        super.setIntent();
        // Replaces whatever intent the superclass set.
        intent = new Intent(TobidSplashActivity.this, TobidActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task first, so Back from the game does not return
        // to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showPrivacy() {
        super.showPrivacy();
    }
}
