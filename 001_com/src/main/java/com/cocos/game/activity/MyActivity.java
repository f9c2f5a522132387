package com.cocos.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cocos.game.AppActivity;
import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.listener.InitSdkListener;

/**
 * The game activity's base: AppActivity hands it to the engine, then it shows the splash, starts
 * the ad SDK, and joins the game to the account SDK (init, then login) and its lifecycle.
 */
public class MyActivity extends AppActivity {

    private static final String TAG = "MyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
        onInitAdSdk();
        SdkManager.getInstance().init(this, new InitSdkListener() {
            @Override
            public void onSuccess() {
                SdkManager.getInstance().login(MyActivity.this);
            }

            @Override
            public void onFailed(String msg) {
                Log.e(TAG, "SDK init failed: " + msg);
            }
        });
    }

    /** Shows the splash image over the game; none by default. */
    protected void showSplash() {
    }

    /** Starts the game's ad SDK; none by default. */
    protected void onInitAdSdk() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        SdkManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.getInstance().onNewIntent(intent);
    }
}
