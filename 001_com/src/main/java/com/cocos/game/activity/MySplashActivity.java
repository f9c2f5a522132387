package com.cocos.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.listener.PrivacyListener;

/**
 * The launcher's base: asks for the privacy agreement through the SDK; on agree it builds the
 * game's intent in setIntent() and starts it, on exit the app closes.
 */
public class MySplashActivity extends Activity {

    /** The game activity to start; setIntent() builds it. */
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPrivacy();
    }

    public void showPrivacy() {
        SdkManager.getInstance().agreePrivacy(this, new PrivacyListener() {
            @Override
            public void onAgree() {
                setIntent();
                startActivity(intent);
                finish();
            }

            @Override
            public void onExit() {
                finish();
            }
        });
    }

    /** Builds the intent of the game activity; subclasses point it at their own. */
    public void setIntent() {
        intent = new Intent(this, MyActivity.class);
    }
}
