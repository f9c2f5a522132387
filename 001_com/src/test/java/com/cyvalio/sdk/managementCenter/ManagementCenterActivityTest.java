/*
 * Tests the user center against the local backend that TestBackend starts. setUp saves a new
 * one-key account as the current user; each test then has the game activity open the center,
 * builds the started activity, and works on the page at the top of center.views. Results are
 * checked on the server's account object and in what DeviceInfoHelper, DeviceUtils and static
 * flags hold for the rest of the SDK. tearDown puts back the two static switches the settings test
 * changes.
 */
package com.cyvalio.sdk.managementCenter;

import static com.cyvalio.sdk.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.TestBackend;
import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.account.AccountDialog;
import com.cyvalio.sdk.core.account.AccountManageView;
import com.cyvalio.sdk.core.account.BindPhoneView;
import com.cyvalio.sdk.core.account.UnbindDialog;
import com.cyvalio.sdk.core.account.UnbindPhoneView;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.bind.BindSuccessView;
import com.cyvalio.sdk.core.constant.PrefKeys;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.data.DeviceUtils;
import com.cyvalio.sdk.core.login.LoginManager;
import com.cyvalio.sdk.core.tools.StringMasker;
import com.cyvalio.sdk.core.util.ChannelUtils;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.sub.SubConstant;
import com.standin.backend.BackendServer;
import com.standin.signin.SignInService;
import com.tapsdk.tapconnect.TapConnect;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManagementCenterActivityTest {

    private BackendServer server;
    private Context context;
    private Activity game;
    private BackendServer.Account user;
    private ManagementCenterActivity center;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // The one-key account is created directly through ApiClient and saved so the center opens
        // for it. user is the backend's own record, so later assertions on it see changes the
        // server makes.
        DeviceInfoHelper.saveUser(context, ApiClient.getInstance(context).doOneKeyGame(null).data);
        user = server.accounts.get(DeviceInfoHelper.getUid(context));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // These are static and the settings test turns them off, so they are set back after every
        // test.
        LoginManager.floatViewHidden = false;
        SubConstant.TAP_APP_SWITCH = true;
    }

    private ManagementCenterActivity open() {
        // The open methods only start the center from game; building the next started intent
        // creates the activity with the extras they set.
        center = Robolectric.buildActivity(ManagementCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        return center;
    }

    private <T extends View> T find(View root, String id) {
        return root.findViewById(ResUtil.getId(context, id));
    }

    private void click(View view) {
        // Zeroing ChannelUtils.lastClickTime before each click keeps quick clicks in a row from
        // being ignored.
        ChannelUtils.lastClickTime = 0;
        view.performClick();
    }

    private BaseView top() {
        // center.views is a stack of pages; peek gives the one on screen without removing it.
        return center.views.peek();
    }

    /** The last child of a SuperTextView row: its value text or its switch. */
    private <T extends View> T rowEnd(String id) {
        ViewGroup row = find(top(), id);
        // The last child is cast to whatever type the caller asks for, for example TextView for a
        // value or CompoundButton for a switch.
        return (T) row.getChildAt(row.getChildCount() - 1);
    }

    /** Taps "get code" on the page and returns the code the server issued for the phone. */
    private String code(String phone) throws InterruptedException {
        // The server records the code it sends in server.codes under the phone, so the test uses
        // the real code instead of guessing it.
        click(find(top(), "mqaw_get_verfiy_code_bt"));
        await(() -> server.codes.containsKey(phone));
        return server.codes.get(phone);
    }

    private void submitBind(String phone, String code) {
        ((EditText) find(top(), "mqaw_bind_phonenumber_et")).setText(phone);
        ((EditText) find(top(), "mqaw_bind_code_et")).setText(code);
        click(find(top(), "mqaw_bind_submit_btn"));
    }

    @Test
    public void openedForBindItBindsWithTheServersCodeAndTellsTheGameAfterAWrongCodeIsRefused() throws Exception {
        List<String> heard = new ArrayList<>();
        ManagementCenterActivity.openUserManagementCenterForBind(game,
                (code, uid, username, token) -> heard.add(code + " " + uid + " " + username + " " + token));
        open();
        assertTrue(top() instanceof BindPhoneView);
        assertEquals("绑定手机", center.title.getText().toString());
        assertEquals(user.name, ((EditText) find(top(), "mqaw_bind_username_et")).getText().toString());

        String phone = "13700000001";
        ((EditText) find(top(), "mqaw_bind_phonenumber_et")).setText(phone);
        String code = code(phone);
        // The code sent is always different from the issued one: 111111 if the server issued
        // 000000, otherwise 000000. After the refusal the phone stays empty and no callback runs.
        submitBind(phone, code.equals("000000") ? "111111" : "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", user.phone);
        assertTrue(heard.isEmpty());

        submitBind(phone, code);
        await(() -> !heard.isEmpty());
        // After a good code the callback gets 0, the uid, the name and the session token, the
        // phone is stored in both places, and the center finishes.
        assertEquals("0 " + user.uid + " " + user.name + " " + user.sessionToken, heard.get(0));
        assertEquals(phone, user.phone);
        assertEquals(phone, DeviceInfoHelper.getPhoneNumber(context));
        assertTrue(center.isFinishing());
    }

    @Test
    public void changingTheBoundPhoneUnbindsItThenBindsTheNewOne() throws Exception {
        String old = "13700000002", fresh = "13700000003";
        ApiClient api = ApiClient.getInstance(context);
        // Before opening, the old phone is bound directly through ApiClient by asking for a code
        // and then binding with it. The returned user is saved, so the center shows that phone.
        api.doVerifyCode(old, "", DeviceInfoHelper.getToken(context), "1");
        DeviceInfoHelper.saveUser(context, api.doBindUnbindPhone(user.name, old, server.codes.get(old), 1, 2, null).data);
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        open();
        assertTrue(top() instanceof AccountManageView);
        assertEquals(user.uid, ((TextView) rowEnd("mqaw_mc_user_id_layout")).getText().toString());
        // The unbind row shows the old phone masked by StringMasker.mask(old, 2, 3), not in full.
        assertEquals(StringMasker.mask(old, 2, 3), ((TextView) rowEnd("mqaw_mc_unbind_layout")).getText().toString());

        // Showing UnbindDialog pushes an UnbindPhoneView that is already filled with the name and
        // the full phone number.
        new UnbindDialog(center, null).show();
        assertTrue(top() instanceof UnbindPhoneView);
        assertEquals(user.name, ((EditText) find(top(), "mqaw_unbind_username_et")).getText().toString());
        assertEquals(old, ((EditText) find(top(), "mqaw_unbind_phonenumber_et")).getText().toString());
        ((EditText) find(top(), "mqaw_unbind_code_et")).setText(code(old));
        click(find(top(), "mqaw_unbind_submit_btn"));
        // A correct code unbinds on the server and moves to a BindPhoneView whose message names
        // the number just unbound.
        await(() -> top() instanceof BindPhoneView);
        assertEquals("", user.phone);
        assertEquals("手机号" + old + "已解绑，请绑定新的手机号", ((TextView) find(top(), "mqaw_change_bind_dis_msg")).getText().toString());

        ((EditText) find(top(), "mqaw_bind_phonenumber_et")).setText(fresh);
        submitBind(fresh, code(fresh));
        await(() -> top() instanceof BindSuccessView);
        assertEquals(fresh, user.phone);
        assertEquals(fresh, DeviceInfoHelper.getPhoneNumber(context));
        assertEquals("账号 " + user.name + "：" + fresh, ((TextView) find(top(), "mqaw_bind_success_msg")).getText().toString());
        // Back from the success page pops to a single page and leaves the activity open.
        center.onBackPressed();
        assertEquals(1, center.views.size());
        assertFalse(center.isFinishing());
    }

    @Test
    public void aGoogleAccountIsBoundThroughSignInAndUnboundAfterConfirming() throws Exception {
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        open();
        // Clicking the Google row starts SignInActivity; building it from the started intent
        // completes the sign-in, and the bind ends on a BindSuccessView.
        click(find(center.menu, "mqaw_mc_menu_third"));
        click(find(top(), "mqaw_mc_bind_google_layout"));
        Robolectric.buildActivity(SignInActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        await(() -> top() instanceof BindSuccessView);
        assertEquals(SignInService.userId("GOOGLE"), user.thirds.get(3).getString("userId"));
        assertEquals(1, DeviceInfoHelper.getBindCount(context));

        // The menu is opened again to reload the bindings. The test waits until the Google row
        // shows the bound name before clicking it, and this time the click asks to confirm an
        // unbind.
        center.onBackPressed();
        click(find(center.menu, "mqaw_mc_menu_third"));
        await(() -> "GOOGLE 玩家".equals(((TextView) rowEnd("mqaw_mc_bind_google_layout")).getText().toString()));
        click(find(top(), "mqaw_mc_bind_google_layout"));
        // The confirm dialog's button is found through its decor view. Clicking it unbinds on the
        // server, emptying thirds, and brings the bind count back to 0.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mqaw_confirm_positive").performClick();
        await(() -> top() instanceof BindSuccessView);
        assertTrue(user.thirds.isEmpty());
        assertEquals(0, DeviceInfoHelper.getBindCount(context));
    }

    @Test
    public void theSettingsSwitchesAreKeptWhereTheSdkReadsThem() {
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        open();
        click(find(center.menu, "mqaw_mc_menu_setting"));
        // The float switch starts checked, and clicking it sets LoginManager.floatViewHidden.
        CompoundButton floatSwitch = rowEnd("mqaw_mc_setting_float_switch_layout");
        assertTrue(floatSwitch.isChecked());
        floatSwitch.performClick();
        assertTrue(LoginManager.floatViewHidden);

        CompoundButton tapSwitch = rowEnd("mqaw_mc_setting_tap_switch_layout");
        // The TapTap switch row is visible. Turning the switch off writes "false" under
        // KEY_TAP_SWITCH and clears both static flags; turning it on writes "true" and makes the
        // entry visible again.
        assertEquals(View.VISIBLE, ((View) tapSwitch.getParent()).getVisibility());
        tapSwitch.performClick();
        assertEquals("false", DeviceUtils.getString(context, PrefKeys.KEY_TAP_SWITCH));
        assertFalse(SubConstant.TAP_APP_SWITCH || TapConnect.entryVisible);
        tapSwitch.performClick();
        assertEquals("true", DeviceUtils.getString(context, PrefKeys.KEY_TAP_SWITCH));
        assertTrue(TapConnect.entryVisible);
    }

    @Test
    public void theCouponListShowsTheUsersCouponsFromTheServer() throws Exception {
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        open();
        click(find(center.menu, "mqaw_mc_menu_coupon"));
        ListView list = find(top(), "mqaw_mc_coupon_list");
        // The adapter is set only after the coupon request returns, so the test waits for it
        // before counting rows.
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新手代金券", ((TextView) find(row, "mqaw_item_coupon_name")).getText().toString());
        assertEquals("5", ((TextView) find(row, "mqaw_item_coupon_money")).getText().toString());
        // This is the name color of an unused coupon, kept to compare with the used row.
        int text = ((TextView) find(row, "mqaw_item_coupon_name")).getCurrentTextColor();

        // A used coupon's row, reused for the unused one, shows it unused again.
        user.coupons.put(new JSONObject().put("name", "已用券").put("amount", "3").put("status", "1"));
        // Clicking the menu again builds a new page that fetches again, now with two coupons; the
        // one with status "1" gets a status image and a different name color.
        click(find(center.menu, "mqaw_mc_menu_coupon"));
        ListView both = find(top(), "mqaw_mc_coupon_list");
        await(() -> both.getAdapter() != null);
        View used = both.getAdapter().getView(1, null, both);
        assertNotNull(((ImageView) find(used, "mqaw_item_coupon_status_img")).getDrawable());
        assertNotEquals(text, ((TextView) find(used, "mqaw_item_coupon_name")).getCurrentTextColor());
        // getView(0, used, both) passes the used row in as the view to recycle for the unused
        // coupon.
        row = both.getAdapter().getView(0, used, both);
        assertNull(((ImageView) find(row, "mqaw_item_coupon_status_img")).getDrawable());
        assertEquals(text, ((TextView) find(row, "mqaw_item_coupon_name")).getCurrentTextColor());
    }

    @Test
    public void theModifyDialogChangesThePasswordOnlyWithTheOldOne() throws Exception {
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        open();
        String password = user.password;
        // The dialog is shown over the open center, and each submit below sends the old and new
        // passwords from its fields.
        AccountDialog dialog = new AccountDialog(center);
        dialog.show();
        ((EditText) dialog.view("mqaw_account_old_pwd")).setText(password + "x");
        ((EditText) dialog.view("mqaw_account_new_pwd")).setText("newpass1");
        dialog.view("mqaw_account_submit").performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(password, user.password);

        ((EditText) dialog.view("mqaw_account_old_pwd")).setText(password);
        dialog.view("mqaw_account_submit").performClick();
        // The dialog closes after the change succeeds, so once it is gone the server password is
        // newpass1.
        await(() -> !dialog.isShowing());
        assertEquals("newpass1", user.password);
    }
}
