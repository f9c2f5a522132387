/*
 * Walks a first launch through the launcher, the game activity, login and a reward ad, printing
 * what each step shows. It asserts nothing, so a broken step shows up as an exception or as odd
 * output. Before any screen opens, it reads the channel setup the Application made, starts a
 * backend server on the port of ChannelConfig.apiHost and registers the game's login listener.
 * Each screen's visible texts are gathered by a recursive walk over the dialog's views, and idle
 * moves the main looper's clock forward so that delayed tasks run.
 */
package com.xrsr.gzdzz.guanbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.game.Utils;
import com.cocos.game.tobid.TBInterface;
import com.cocos.game.tobid.TobidActivity;
import com.cocos.game.tobid.TobidSplashActivity;
import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.core.bridge.AppLogManager;
import com.cyvalio.sdk.core.config.ChannelConfig;
import com.cyvalio.sdk.core.dialog.OneKeyDialog;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.LoginListener;
import com.renberix.sdk.TBVivaAd;
import com.standin.applog.AppLogSdk;
import com.standin.backend.BackendServer;
import com.standin.script.GameScript;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The README's start command. Robolectric plays Android: it creates the Application from the
 * manifest, then this launches the launcher as a player would, with the stand-in server up on the
 * address the manifest gives, and prints what each screen shows and what reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static void idle() {
        // Advances the clock by one second and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void texts(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void show(String screen, Dialog dialog) {
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), out);
        System.out.println("== " + screen + ": " + out);
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application " + app.getClass().getName() + " started");
        System.out.println("channel id (manifest): " + ChannelUtils.getChannelId(app));
        System.out.println("app-log channels: " + AppLogManager.channels.keySet() + ", each started: "
                + AppLogSdk.get("GOOGLE").started + " " + AppLogSdk.get("FACEBOOK").started);
        // Uri.getPort gives -1 when apiHost names no port, so this relies on apiHost carrying an
        // explicit one.
        BackendServer server = BackendServer.start(Uri.parse(ChannelConfig.apiHost).getPort());
        System.out.println("stand-in server: " + server.url());
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                System.out.println("-> the game receives the login of " + userInfo.userId);
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("-> the game receives a failed login: " + msg);
            }
        });

        Activity launcher = Robolectric.buildActivity(TobidSplashActivity.class).setup().get();
        // Setting up the launcher leaves the privacy dialog as the latest AlertDialog.
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        show("Launcher, privacy dialog", privacy);
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // If the launcher started nothing, next is null and the print below throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("== Agreed: launcher finishing " + launcher.isFinishing() + ", starts " + next.getComponent().getClassName());

        TobidActivity game = Robolectric.buildActivity(TobidActivity.class, next).setup().get();
        // A non-null parent means the splash image is attached to a view.
        System.out.println("== Game activity: splash image shown " + (com.cocos.game.AppActivity.sSplashBgImageView.getParent() != null));
        idle();
        LoginManager login = LoginManager.getInstance();
        show("Main login dialog", login.mainLoginDialog);
        // The agreement box is checked before the quick-login button is pressed, as a player would
        // do it.
        login.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        login.mainLoginDialog.getQuickLoginButton().performClick();
        // Polls at most 100 rounds, each moving the clock a second and sleeping 20 ms so
        // background threads can run. On timeout the next line prints whichever dialog is latest.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof OneKeyDialog); i++) {
            idle();
            Thread.sleep(20);
        }
        show("Generated account", ShadowDialog.getLatestDialog());

        JSONObject config = Utils.getChangeConfig();
        // Registers the config's placementId as the only placement for its appId before the game
        // script asks for an ad.
        TBVivaAd.PLACEMENTS.put(config.getString("appId"), Collections.singleton(config.getString("placementId")));
        GameScript.send(TBInterface.SetTobidParameter, "{\"tobidUserId\":\"player-1\"}");
        GameScript.send(TBInterface.LoadRewardAd, "");
        // The user id is set before loading, and the load gets a second of looper time before show
        // is sent.
        idle();
        GameScript.send(TBInterface.ShowRewardAd, "");
        idle();
        System.out.println("-> the game script receives: " + GameScript.received());
        game.finish();
        // Stopping the server frees its port.
        server.stop();
    }
}
