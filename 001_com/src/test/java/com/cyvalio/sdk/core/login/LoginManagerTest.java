/*
 * Drives the login flow end to end against the local backend that TestBackend starts. Each test
 * opens login as a game would, clicks through the dialogs LoginManager shows, and waits for the
 * LoginListener to record a user or a failure. The tests read the server's accounts and issued SMS
 * codes, and set its notice fields, so results can be checked against what the backend stored.
 * Before each open, static LoginManager and SdkManager2 fields are reset, so getInstance builds
 * fresh objects with auto-login enabled.
 */
package com.cyvalio.sdk.core.login;

import static com.cyvalio.sdk.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.TestBackend;
import com.cyvalio.sdk.core.api.AccountDatabase;
import com.cyvalio.sdk.core.controller.SdkManager2;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.dialog.AccountLoginDialog;
import com.cyvalio.sdk.core.dialog.AutoLoginDialog;
import com.cyvalio.sdk.core.dialog.OneKeyDialog;
import com.cyvalio.sdk.core.dialog.SmsLoginDialog;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.sub.impl.TapImpl;
import com.standin.backend.BackendServer;
import com.standin.signin.SignInService;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Tests read server.accounts and server.codes to learn what the backend created, and set
     * server.notice before a login to make it stop at a notice.
     */
    private BackendServer server;
    private Activity activity;
    private LoginManager lm;
    /**
     * The LoginListener installed in open() fills these lists; results arrive asynchronously, so
     * tests wait on them with await.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // No notice text and type 0 keep ordinary logins from pausing; only the notice test sets
        // both fields to make the alert appear.
        server.notice = "";
        server.noticeType = 0;
        // Nulling the singleton makes getInstance build a new LoginManager, and the two flags turn
        // auto-login back on in case an earlier test left it off.
        LoginManager.instance = null;
        LoginManager.autoLoginAllowed = true;
        LoginManager.autoLoginEnabled = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        open();
    }

    /** As the game does: SdkManager's init, then login, whose permission dialog leads to the login dialog. */
    private void open() {
        // Clearing SdkManager2.instance lets init below start again for this activity instead of
        // reusing an earlier test's instance.
        SdkManager2.instance = null;
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                users.add(userInfo);
            }

            @Override
            public void onFailed(String msg) {
                failures.add(msg);
            }
        });
        SdkManager.getInstance().init(activity, null);
        SdkManager.getInstance().login(activity);
        // Idling the main looper runs the posted work that shows the permission dialog, so
        // getLatestDialog returns it on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the permission dialog is what brings up the login dialog, so lm is read only
        // after this click.
        find(ShadowDialog.getLatestDialog(), "mqaw_confirm_positive").performClick();
        lm = LoginManager.getInstance();
    }

    /**
     * Finds the view id by its resource name in the dialog's package at run time, then sets the
     * text.
     */
    private static void type(android.app.Dialog dialog, String id, String text) {
        ((EditText) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()))).setText(text);
    }

    private static View find(android.app.Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    /**
     * The agreement box is ticked first, because login buttons refuse while it is unchecked. The
     * newest user is returned, so a second call in one test gets its own result.
     */
    private UserInfo quickLogin() throws InterruptedException {
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getQuickLoginButton().performClick();
        await(() -> !users.isEmpty());
        return users.get(users.size() - 1);
    }

    @Test
    public void quickLoginShowsTheGeneratedAccountAndLogsItIn() throws Exception {
        UserInfo user = quickLogin();
        BackendServer.Account account = server.accounts.get(user.userId);
        assertNotNull(account);
        assertEquals(account.sessionToken, user.token);
        // After a quick login the latest dialog is the OneKeyDialog that shows the generated
        // password, and the main login dialog is closed.
        OneKeyDialog shown = (OneKeyDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("密码：" + account.password, ((TextView) find(shown, "mqaw_one_key_password")).getText().toString());
        // The user center and reports read the user here.
        assertEquals(account.uid, DeviceInfoHelper.getUid(activity));
        assertEquals(account.sessionToken, DeviceInfoHelper.getToken(activity));
        assertFalse(lm.mainLoginDialog.isShowing());
    }

    @Test
    public void accountLoginSucceedsWithThePasswordAndShowsTheServersMessageOtherwise() throws Exception {
        // A quick login first creates an account with a known name and password; users is cleared
        // so only the account login's result counts.
        BackendServer.Account account = server.accounts.get(quickLogin().userId);
        users.clear();
        lm.mainLoginDialog.getAccountLoginButton().performClick();
        AccountLoginDialog dialog = lm.accountLoginDialog;
        type(dialog, "mqaw_acct_account", account.name);
        // Appending x makes the password wrong. The server's message then becomes both the failure
        // callback and the toast, and the main dialog shows again for a retry.
        type(dialog, "mqaw_acct_password", account.password + "x");
        find(dialog, "mqaw_acct_login").performClick();
        await(() -> !failures.isEmpty());
        assertEquals("账号或密码错误", failures.get(0));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(lm.mainLoginDialog.isShowing());

        // The account dialog is opened again from the main dialog for the second, correct try.
        lm.mainLoginDialog.getAccountLoginButton().performClick();
        dialog = lm.accountLoginDialog;
        type(dialog, "mqaw_acct_account", account.name);
        type(dialog, "mqaw_acct_password", account.password);
        find(dialog, "mqaw_acct_login").performClick();
        // The account dialog closes as soon as login is clicked, before the login result comes
        // back.
        assertFalse(dialog.isShowing());
        await(() -> !users.isEmpty());
        assertEquals(account.uid, users.get(0).userId);
    }

    @Test
    public void anEmptyFieldOrAnUncheckedAgreementSendsNothing() {
        // Checks run in order: agreement, then account, then password. Each stops before any
        // request, so loginTask stays null and neither listener list gets an entry.
        lm.mainLoginDialog.getLoginButton().performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getLoginButton().performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // lastClickTime is zeroed so the next quick click is not treated as a repeat of the one
        // before.
        lm.lastClickTime = 0;
        type(lm.mainLoginDialog, "mqaw_main_account", "player1");
        lm.mainLoginDialog.getLoginButton().performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(lm.loginTask);
        assertTrue(users.isEmpty() && failures.isEmpty());
    }

    @Test
    public void smsLoginWithTheCodeTheServerIssued() throws Exception {
        lm.mainLoginDialog.getSmsLoginButton().performClick();
        SmsLoginDialog dialog = lm.smsLoginDialog;
        type(dialog, "mqaw_sms_phone", "13912345678");
        // Asking for a code makes the server record it in server.codes under the phone number, and
        // the test types that same code back.
        find(dialog, "mqaw_sms_get_code").performClick();
        await(() -> server.codes.containsKey("13912345678"));
        type(dialog, "mqaw_sms_code", server.codes.get("13912345678"));
        find(dialog, "mqaw_sms_login").performClick();
        await(() -> !users.isEmpty());
        // The account created by SMS login carries the phone used, and DeviceInfoHelper keeps the
        // same number for the rest of the SDK.
        assertEquals("13912345678", server.accounts.get(users.get(0).userId).phone);
        assertEquals("13912345678", DeviceInfoHelper.getPhoneNumber(activity));
    }

    @Test
    public void aRememberedAccountLogsInAfterTheCountdown() throws Exception {
        // The quick login saves this account. Resetting LoginManager and opening again then finds
        // the saved account and shows the countdown dialog instead of the plain one.
        String first = quickLogin().userId;
        users.clear();
        LoginManager.instance = null;
        LoginManager.autoLoginAllowed = true;
        LoginManager.autoLoginEnabled = true;
        open();
        AutoLoginDialog countdown = lm.countdownDialog;
        assertTrue(countdown.isShowing());
        // Advancing the main looper four seconds runs the countdown out, which starts the login
        // with the remembered account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> !users.isEmpty());
        assertEquals(first, users.get(0).userId);
        assertFalse(countdown.isShowing());
    }

    @Test
    public void anAutoLoginForAnUnsavedNameOrAnUnknownUserTypeDoesNotFail() throws Exception {
        String first = quickLogin().userId;
        users.clear();
        LoginManager.autoLoginEnabled = true;
        // "nobody" is not a saved name, so autoLogin creates no countdown dialog.
        lm.autoLogin(false, "nobody");
        assertNull(lm.countdownDialog);

        // A saved account whose user type names none logs in as an SDK account does.
        AccountDatabase.AccountRecord record = lm.accountDb.findByUid(first);
        // The changed record is written back so the reopened flow reads it; the countdown still
        // ends in a login of the same uid.
        record.userType = 99;
        lm.accountDb.update(record);
        LoginManager.instance = null;
        LoginManager.autoLoginAllowed = true;
        LoginManager.autoLoginEnabled = true;
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> !users.isEmpty());
        assertEquals(first, users.get(0).userId);
    }

    @Test
    public void googleAndTapTapSignInsLogTheirStandInUsersIn() throws Exception {
        // The Google button starts SignInActivity; building that activity from the started intent
        // completes the sign-in, and the activity finishes once the user is in.
        lm.mainLoginDialog.getOtherLoginButton().performClick();
        lm.thirdPartyDialog.getGoogleButton().performClick();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> !users.isEmpty());
        assertTrue(signIn.isFinishing());
        BackendServer.Account google = server.accounts.get(users.get(0).userId);
        // The backend keeps third-party bindings in thirds by key: 3 holds this sign-in's userId,
        // and 5 holds the binding checked after the TapTap login.
        assertEquals(SignInService.userId("GOOGLE"), google.thirds.get(3).getString("userId"));

        // TapImpl is set up with the activity before the third login button is clicked; the saved
        // record's unionId must then match the current TapTap profile.
        TapImpl.getInstance().init(activity, null);
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getThirdLoginButton().performClick();
        await(() -> users.size() == 2);
        assertNotNull(server.accounts.get(users.get(1).userId).thirds.get(5));
        AccountDatabase.AccountRecord saved = lm.accountDb.findByUid(users.get(1).userId);
        assertEquals(TapLoginHelper.getCurrentProfile().getUnionid(), saved.unionId);
    }

    @Test
    public void aLoginNoticeIsShownAndTheLoginCompletesOnConfirm() throws Exception {
        // Notice text with type 1 makes the quick login pause at an alert. No user is reported
        // until its positive button is clicked and the looper idles, and then exactly one user is
        // reported.
        server.notice = "今晚维护";
        server.noticeType = 1;
        lm.mainLoginDialog.getAgreementCheckBox().setChecked(true);
        lm.mainLoginDialog.getQuickLoginButton().performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今晚维护", shadowOf(notice).getMessage().toString());
        assertTrue(users.isEmpty());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, users.size());
    }
}
