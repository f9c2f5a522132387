package com.standin.signin;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Google and Facebook sign-in SDKs, which can't be had here: each provider signs
 * in one stand-in user of this install (an id made once, a name), with a fresh token for each
 * sign-in, and answers on the UI thread.
 */
public class SignInService {

    public interface Callback {
        void onSignedIn(String userId, String name, String token);
    }

    private static final Map<String, String> USERS = new ConcurrentHashMap<>();

    /** The id of the provider's stand-in user. */
    public static String userId(String provider) {
        return USERS.computeIfAbsent(provider, p -> p.toLowerCase() + "-" + UUID.randomUUID());
    }

    public static void signIn(Activity activity, String provider, String clientId, Callback callback) {
        activity.runOnUiThread(() -> callback.onSignedIn(userId(provider), provider + " 玩家",
                UUID.randomUUID().toString().replace("-", "")));
    }
}
