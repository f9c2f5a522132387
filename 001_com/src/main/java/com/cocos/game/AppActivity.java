package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.cocos.service.SDKWrapper;

/**
 * The activity the game runs in: it hands itself to the engine's SDKWrapper when created.
 */
public class AppActivity extends Activity {

    /** The splash image over the game while it starts (set by the game activity's showSplash). */
    public static ImageView sSplashBgImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
    }
}
