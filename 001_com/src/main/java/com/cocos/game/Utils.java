package com.cocos.game;

import android.app.Activity;

import com.cocos.service.SDKWrapper;
import com.standin.script.GameScript;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The game's bridge to its script: script events to native listeners, native events to script,
 * and the game's config file (assets/change_config.json: appId, placementId).
 */
public class Utils {

    private static final String CHANGE_CONFIG = "change_config.json";

    /** Adds a listener for a script event; it is called on the activity's UI thread. */
    public static void addScriptEventListener(String event, final ListenerCall call, final Activity activity) {
        GameScript.addListener(event, arg -> activity.runOnUiThread(() -> call.onCall(arg)));
    }

    public static void dispatchEventToScript(String event, String arg) {
        GameScript.toScript(event, arg);
    }

    /** The game's config file read from the app's assets. */
    public static JSONObject getChangeConfig() throws JSONException {
        try (InputStream in = SDKWrapper.shared().getActivity().getAssets().open(CHANGE_CONFIG);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (IOException e) {
            throw new JSONException(CHANGE_CONFIG + ": " + e);
        }
    }
}
