/*
 * Exercises the TapImpl instance against TapLoginHelper and TapConnect, whose static fields the
 * tests read directly. The instance keeps its session and listeners across tests, so setUp logs
 * out first and installs a login listener. That listener collects each SubUserInfo and fails the
 * test on any cancel or failure. Init and logout callbacks go to heard as short strings, so the
 * tests check their order as well as their content.
 */
package com.cyvalio.sdk.sub.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyvalio.sdk.enums.UserTypeEnum;
import com.cyvalio.sdk.sub.SubConstant;
import com.cyvalio.sdk.sub.entity.SubUserInfo;
import com.cyvalio.sdk.sub.listener.SubInitSdkListener;
import com.cyvalio.sdk.sub.listener.SubLoginListener;
import com.cyvalio.sdk.sub.listener.SubLogoutListener;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapImplTest {

    private final TapImpl tap = TapImpl.getInstance();
    private final List<SubUserInfo> users = new ArrayList<>();
    private Activity activity;
    private final List<String> heard = new ArrayList<>();
    private final SubInitSdkListener initListener = new SubInitSdkListener() {
        @Override
        public void onSuccess(String data) {
            heard.add("init " + data);
        }

        @Override
        public void onFailed(String msg) {
            heard.add("init failed");
        }
    };
    private final SubLogoutListener logoutListener = new SubLogoutListener() {
        @Override
        public void onSuccess() {
            heard.add("logout");
        }

        @Override
        public void onFailed(String msg) {
            heard.add("logout failed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging out before the listeners are set clears a session that an earlier test left. The
        // tests reset the logout listener to null after each use, so this logout reaches no stale
        // listener.
        tap.logout(activity);
        tap.setLoginListener(new SubLoginListener() {
            @Override
            public void onSuccess(SubUserInfo userInfo) {
                users.add(userInfo);
            }

            @Override
            public void onCancel(String msg) {
                fail(msg);
            }

            @Override
            public void onFailed(String msg) {
                fail(msg);
            }
        });
    }

    @Test
    public void initThenLoginGivesTheTapUserAndLogoutEndsTheSession() throws Exception {
        // No tap_server_url in the manifest: init sets up the login helper with tap_appid.
        tap.init(activity, initListener);
        assertEquals("mqaw-demo-tap", TapLoginHelper.clientId);
        assertEquals(List.of("init mqaw-demo-tap"), heard);
        tap.login(activity);
        // The first login reports through the main looper, so the looper is idled before users is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, users.size());
        SubUserInfo user = users.get(0);
        assertEquals(UserTypeEnum.TAP_TAP, user.thirdAuthType);
        assertEquals(TapLoginHelper.getCurrentProfile().getOpenid(), user.thirdUserId);
        // The token is a JSON string whose access_token equals the helper's current token, and
        // thirdUserId is the profile's openid.
        assertEquals(TapLoginHelper.getCurrentAccessToken().access_token, new JSONObject(user.token).getString("access_token"));

        // Still signed in: the next login answers at once with the same session.
        tap.login(activity);
        assertEquals(user.token, users.get(1).token);

        // After logout the next login signs in anew: same TapTap user, new token.
        tap.setLogoutListener(logoutListener);
        tap.logout(activity);
        tap.setLogoutListener(null);
        assertNull(TapLoginHelper.getCurrentAccessToken());
        // Index 1, because the init callback is entry 0.
        assertEquals("logout", heard.get(1));
        tap.login(activity);
        // After a logout the login is not answered until the looper runs, so only the two earlier
        // users are present here.
        assertEquals(2, users.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user.thirdUserId, users.get(2).thirdUserId);
        assertNotEquals(user.token, users.get(2).token);
    }

    @Test
    public void theChannelAdapterTellsItsInitAndLogoutListeners() {
        TapCsi csi = TapCsi.getInstance();
        csi.init(activity, initListener);
        csi.setLogoutListener(logoutListener);
        csi.logout(activity);
        csi.setLogoutListener(null);
        // The adapter forwards to the same callbacks: init first, then logout.
        assertEquals(List.of("init mqaw-demo-tap", "logout"), heard);
    }

    @Test
    public void supportNeedsOnlyTheClientIdAndTheConnectEntryFollowsTheSwitch() {
        SubConstant.TAP_APP_SWITCH = false;
        // isSupport is true with the switch off, so support does not hang on it; the switch only
        // sets TapConnect.entryVisible.
        assertTrue(tap.isSupport(activity));
        tap.setTapConnectVisible(SubConstant.TAP_APP_SWITCH);
        assertFalse(TapConnect.entryVisible);
        SubConstant.TAP_APP_SWITCH = true;
        tap.setTapConnectVisible(SubConstant.TAP_APP_SWITCH);
        assertTrue(TapConnect.entryVisible);
    }
}
