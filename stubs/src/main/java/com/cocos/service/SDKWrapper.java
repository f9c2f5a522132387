package com.cocos.service;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's SDKWrapper: the engine side that holds the activity the game
 * runs in. The game activity hands itself over with init; the game's helpers ask for it.
 */
public class SDKWrapper {

    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private Activity activity;

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
