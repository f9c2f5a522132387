/*
 * Drives the game activity and its splash launcher under Robolectric as the game script would:
 * privacy consent at launch, loading and showing a reward video, and the immersive-mode event. The
 * script side and the ad platform keep static state, so setUp resets both, points the SDK at the
 * test server and builds a fresh activity. Each scripted call is followed by idling the main
 * looper. The assertions then read back the ordered messages the script received.
 */
package com.cocos.game.tobid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cocos.game.AppActivity;
import com.cocos.game.Utils;
import com.cyvalio.sdk.TestBackend;
import com.renberix.sdk.TBVivaAd;
import com.standin.script.GameScript;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The game activity as the game script drives it: reward-video ads and immersive mode. */
@RunWith(RobolectricTestRunner.class)
public class TobidActivityTest {

    private TobidActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // GameScript and TBVivaAd keep static state across tests; without these resets, received
        // messages and registered placements from an earlier test would leak in.
        GameScript.reset();
        TBVivaAd.PLACEMENTS.clear();
        activity = Robolectric.buildActivity(TobidActivity.class).setup().get();
    }

    private void idle() {
        // Runs main-looper tasks due within the next second, so posted ad callbacks reach the
        // script before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theLauncherAsksForPrivacyOnceAndAgreeingOpensTheGame() {
        Activity launcher = Robolectric.buildActivity(TobidSplashActivity.class).setup().get();
        // Declining finishes the launcher and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        launcher = Robolectric.buildActivity(TobidSplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TobidActivity.class.getName(), game.getComponent().getClassName());
        // Agreeing starts the game activity in a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, game.getFlags());

        // Clears the dialog record so the null check below cannot see the earlier dialog; with
        // consent stored, this launch shows none and opens the game directly.
        ShadowAlertDialog.reset();
        launcher = Robolectric.buildActivity(TobidSplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(TobidActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScriptLoadsAndShowsARewardVideoOfTheGamesPlacement() throws Exception {
        assertNotNull(AppActivity.sSplashBgImageView.getParent());
        // The ad platform has the placement of the game's config set up for its app.
        JSONObject config = Utils.getChangeConfig();
        // Without this entry the load fails, as the next test shows.
        TBVivaAd.PLACEMENTS.put(config.getString("appId"), Collections.singleton(config.getString("placementId")));

        GameScript.send(TBInterface.SetTobidParameter, "{\"tobidUserId\":\"player-7\"}");
        GameScript.send(TBInterface.LoadRewardAd, "");
        idle();
        assertEquals("player-7", TobidConfig.USER_ID);
        // The load reports 1 on success, and the user id from the parameter JSON is kept in
        // TobidConfig.
        assertEquals(Arrays.asList("RewardAdLoadResult:1"), GameScript.received());

        GameScript.send(TBInterface.ShowRewardAd, "");
        idle();
        // Showing appends start, finish with 1, then close, in that order after the load result.
        assertEquals(Arrays.asList("RewardAdLoadResult:1", "ShowRewardAdStart:", "RewardAdFinish:1", "RewardAdClose:"),
                GameScript.received());
    }

    @Test
    public void aLoadForAPlacementUnknownToTheAdPlatformGivesTheFailedResult() {
        GameScript.send(TBInterface.SetTobidParameter, "{\"tobidUserId\":\"player-7\"}");
        GameScript.send(TBInterface.LoadRewardAd, "");
        idle();
        assertEquals(Arrays.asList("RewardAdLoadResult:0"), GameScript.received());
    }

    @Test
    public void aParameterWithoutAUserIdLeavesNoAdToLoadOrShow() {
        GameScript.send(TBInterface.SetTobidParameter, "{}");
        GameScript.send(TBInterface.LoadRewardAd, "");
        GameScript.send(TBInterface.ShowRewardAd, "");
        idle();
        // With no user id only the load reports, with 0; the show call adds nothing.
        assertEquals(Arrays.asList("RewardAdLoadResult:0"), GameScript.received());
    }

    @Test
    public void theScriptEventWithTheEmptyNameHidesTheSystemBars() {
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        GameScript.send("", "");
        // The mask leaves other visibility flags out of the check; there is no idle, so the flags
        // are already set when send returns.
        assertEquals(bars, activity.getWindow().getDecorView().getSystemUiVisibility() & bars);
    }
}
