/*
 * Exercises the account SDK end to end under Robolectric against the test server: init, channel
 * type, privacy consent, login and logout, and role and event reports. It also covers real-name
 * info, OAID collection, the float-view lifecycle and the update dialog. SdkManager is a singleton
 * and several managers keep static instances, so setUp clears those, registers listeners that
 * append short strings to heard, and runs init on a fresh activity. Tests then check heard, server
 * state, stored device values and shown dialogs. await idles the main looper until a condition
 * holds, covering replies from background work.
 */
package com.cyvalio.sdk;

import static com.cyvalio.sdk.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.cyvalio.sdk.core.config.GameConfig;
import com.cyvalio.sdk.core.controller.SdkManager2;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.dialog.ConfirmDialog;
import com.cyvalio.sdk.core.identifier.OaIdManager;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.oaid.OaidSdk25Helper;
import com.cyvalio.sdk.core.service.MemoryCache;
import com.cyvalio.sdk.core.update.SessionStore;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.standin.applog.AppLogSdk;
import com.standin.backend.BackendServer;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * The same SdkManager instance serves every test, so its listeners are replaced in each setUp.
     */
    private final SdkManager sdk = SdkManager.getInstance();
    private BackendServer server;
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Dropping these static instances makes each test build new managers for its new activity;
        // floatViewHidden is reset because one test sets it.
        SdkManager2.instance = null;
        LoginManager.instance = null;
        LoginManager.floatViewHidden = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                heard.add("login " + userInfo.userId);
            }

            @Override
            public void onFailed(String msg) {
                heard.add("failed " + msg);
            }
        });
        sdk.setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                heard.add("logout");
            }

            @Override
            public void onFailed(String msg) {
                heard.add("logout failed");
            }
        });
        sdk.init(activity, new InitSdkListener() {
            @Override
            public void onSuccess() {
                heard.add("init");
            }

            @Override
            public void onFailed(String msg) {
                heard.add("init failed");
            }
        });
        // Lets the init callback posted to the main thread arrive, so heard starts with init.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Login as the game starts it, through the permission dialog, then quick login. */
    private String login() throws Exception {
        sdk.login(activity);
        idle();
        // Login first shows a permission ConfirmDialog; its positive button opens the main login
        // dialog.
        ConfirmDialog permission = (ConfirmDialog) ShadowDialog.getLatestDialog();
        permission.view("mqaw_confirm_positive").performClick();
        LoginManager lm = LoginManager.getInstance();
        assertTrue(lm.mainLoginDialog.isShowing());
        // The agreement box is ticked before quick login, as a player would.
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getQuickLoginButton().performClick();
        // Waits for the login listener; the uid returned is the one the SDK stored for the device.
        await(() -> heard.stream().anyMatch(h -> h.startsWith("login")));
        return DeviceInfoHelper.getUid(activity);
    }

    private View floatView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Scans the content root's direct children for a TextView with the float view's label;
        // returns null when none is attached.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView && "用户".contentEquals(((TextView) content.getChildAt(i)).getText())) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void initSucceedsAndTheChannelTypeFollowsItsRules() {
        assertEquals("init", heard.get(0));
        // With no channel id and no switch the type is 1, and a set GameConfig.channelId wins.
        // With it cleared and the manifest switch mqaw_sub_sdk_switch set to true, the type
        // becomes 1001.
        assertEquals("1", sdk.getChannelType());
        GameConfig.channelId = "2002";
        assertEquals("2002", sdk.getChannelType());
        GameConfig.channelId = null;
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("mqaw_sub_sdk_switch", "true");
        assertEquals("1001", sdk.getChannelType());
    }

    @Test
    public void privacyIsAskedOnceAgreedAndExitIsReported() {
        PrivacyListener listener = new PrivacyListener() {
            @Override
            public void onAgree() {
                heard.add("agree");
            }

            @Override
            public void onExit() {
                heard.add("exit");
            }
        };
        sdk.agreePrivacy(activity, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining reports exit and stores no consent.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("exit", heard.get(heard.size() - 1));
        assertFalse(DeviceUtils.isPrivacyAgreed(activity));

        sdk.agreePrivacy(activity, listener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(DeviceUtils.isPrivacyAgreed(activity));
        ShadowAlertDialog.reset();
        // Once consent is stored no dialog is shown, yet onAgree still fires, which is why heard
        // ends with two agree entries.
        sdk.agreePrivacy(activity, listener);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("init", "exit", "agree", "agree"), heard);
    }

    @Test
    public void logoutClearsTheSessionAndEndsATapTapSession() throws Exception {
        String uid = login();
        sdk.onResume(activity);
        assertTrue(floatView() != null);
        // Logout clears the stored uid, notifies the listener and removes the float view, while
        // the server keeps the account.
        sdk.logout(activity);
        assertEquals("", DeviceInfoHelper.getUid(activity));
        assertEquals("logout", heard.get(heard.size() - 1));
        assertNull(floatView());
        assertTrue(server.accounts.containsKey(uid));

        heard.clear();
        // The main login dialog stays usable after logout, so a third-party login starts from it
        // and leaves a Tap access token.
        LoginManager lm = LoginManager.getInstance();
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getThirdLoginButton().performClick();
        await(() -> !heard.isEmpty());
        assertTrue(TapLoginHelper.getCurrentAccessToken() != null);
        sdk.logout(activity);
        // A second logout also ends the Tap session.
        assertNull(TapLoginHelper.getCurrentAccessToken());
    }

    @Test
    public void roleEventAndRealNameReachTheServerAndTheAppLog() throws Exception {
        String uid = login();
        sdk.setGameRoleInfo(activity, new RoleInfo("s1", "一区", "r9", "勇者", "12", "3"), "create");
        // The server keeps roles from earlier tests, so the wait matches on the latest role's uid.
        await(() -> !server.roles.isEmpty() && uid.equals(server.roles.get(server.roles.size() - 1).optString("uid")));
        JSONObject role = server.roles.get(server.roles.size() - 1);
        assertEquals("r9", role.getString("roleId"));
        // The app-log line lists uid twice, then role id, role name, server id, the last two
        // RoleInfo arguments and the event type.
        assertTrue(AppLogSdk.get("core").events.contains("role " + uid + "," + uid + ",r9,勇者,s1,12,3,create"));

        int before = server.events.size();
        sdk.onEvent(activity, "level_up", "to 13");
        sdk.onEvent(activity, "level_up", "to 14");
        await(() -> server.events.size() == before + 2);
        JSONObject first = server.events.get(before);
        assertEquals("level_up", first.getString("event"));
        assertTrue(first.getString("eventId").matches("[0-9a-f]{32}"));
        // Each event gets its own 32-character lowercase hex id.
        assertNotEquals(first.getString("eventId"), server.events.get(before + 1).getString("eventId"));

        List<RealNameInfo> infos = new ArrayList<>();
        sdk.realNameInfo(activity, infos::add);
        assertEquals(uid, infos.get(0).uid);
        // The callback gets the logged-in uid with real-name state 0.
        assertEquals("0", infos.get(0).realNameState);
    }

    /** Stands in for the device's OAID provider. */
    public static class DeviceOaidProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers any query with a one-column value cursor holding a single row, whatever the
            // uri or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            cursor.addRow(new Object[] {"a1b2c3-oaid"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void consentLooksTheOaidUpThroughTheFallbackAndStoresIt() throws Exception {
        OaIdManager.instance = null;
        // Passing false leaves OaIdManager without a context, and after a short wait nothing is
        // stored under oaId.
        sdk.userAgreePrivate(activity, false);
        assertNull(OaIdManager.getInstance().context);
        Thread.sleep(100);
        assertEquals("", DeviceUtils.getString(activity, "oaId"));

        // Registers the provider under the authority the OAID fallback reads; with consent given,
        // the value from its cursor is stored.
        Robolectric.setupContentProvider(DeviceOaidProvider.class, "com.vivo.vms.IdProvider");
        sdk.userAgreePrivate(activity, true);
        await(() -> "a1b2c3-oaid".equals(DeviceUtils.getString(activity, "oaId")));
    }

    @Test
    public void consentTakesTheOaidFromTheVendorSdkOnceAndItsListenerAnswersObjectCalls() {
        OaIdManager.instance = null;
        // Clears the helper's in-progress flag and sets the version the vendor helper reports. The
        // finally block restores it so other tests see the default.
        OaidSdk25Helper.initializing = false;
        MdidSdkHelper.sdk_date = "20200702";
        try {
            sdk.userAgreePrivate(activity, true);
            assertTrue(OaIdManager.getInstance().initialized);
            IIdentifierListener listener = MdidSdkHelper.listener;
            // The listener handed to InitSdk must answer equals, hashCode and toString without
            // failing; equals is reflexive and hashCode stable.
            assertTrue(listener.equals(listener) && listener.hashCode() == listener.hashCode());
            assertNotNull(listener.toString());
            // A supported callback stores the supplier's OAID.
            listener.OnSupport(true, () -> "vendor-oaid");
            assertEquals("vendor-oaid", DeviceUtils.getString(activity, "oaId"));
        } finally {
            MdidSdkHelper.sdk_date = "";
        }
    }

    @Test
    public void lifecycleShowsAndHidesTheFloatViewAsMapped() throws Exception {
        sdk.onResume(activity);
        // Before login, resume shows no float view.
        assertNull(floatView());
        login();
        sdk.onResume(activity);
        assertTrue(floatView() != null);
        assertTrue(AppLogSdk.get("core").active);
        // Pause hides the float view and pauses the core app-log session.
        sdk.onPause(activity);
        assertNull(floatView());
        assertFalse(AppLogSdk.get("core").active);
        LoginManager.floatViewHidden = true;
        // With floatViewHidden set, resume keeps the view hidden but still resumes app logging.
        sdk.onResume(activity);
        assertNull(floatView());
        assertTrue(AppLogSdk.get("core").active);
        // The game's exit ends the app-log session.
        sdk.exit(activity);
        assertFalse(AppLogSdk.get("core").active);
    }

    @Test
    public void theUpdateDialogShowsOnce() {
        // A pending update goes into the shared MemoryCache, and privacy is marked agreed so login
        // goes straight to the update check.
        SessionStore update = new SessionStore();
        update.version = "1.2.0";
        update.content = "新增活动";
        update.url = "https://example.invalid/game.apk";
        MemoryCache.getInstance().put("appUpdateInfo", update);
        try {
            DeviceUtils.putString(activity, "privacy_agreed", "true");
            sdk.login(activity);
            idle();
            // The dialog message is the update content.
            assertEquals("新增活动", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.reset();
            sdk.login(activity);
            idle();
            // A second login in the same run shows no update dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // MemoryCache is a singleton, so the entry is cleared for later tests.
            MemoryCache.getInstance().put("appUpdateInfo", null);
        }
    }
}
