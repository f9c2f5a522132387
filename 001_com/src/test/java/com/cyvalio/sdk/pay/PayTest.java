/*
 * Drives the pay screen end to end against the backend started by TestBackend, and records each
 * PayResultListener callback as a string in heard. setUp stores a user from a one-key login so
 * that orders carry a uid. open() launches PayActivity with a fixed order and role from a host
 * activity. pay() waits for two channel rows, clicks one by its label, waits for a callback and
 * returns the last order in server.orders. BillingService.payAll is a static switch that decides
 * whether billing pays, so tearDown resets it to false after every test.
 */
package com.cyvalio.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.TestBackend;
import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.ad.HistoryOrderThread;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.data.DeviceInfoHelper;
import com.cyvalio.sdk.core.order.OrderRecord;
import com.cyvalio.sdk.core.pay.ChargeOrderInfo;
import com.cyvalio.sdk.core.subpay.SubPayFactory;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.sub.entity.SubResult;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;
import com.standin.backend.BackendServer;
import com.standin.billing.BillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private BackendServer server;
    private Context context;
    private Activity game;
    /**
     * Tests compare this as a whole list, so an extra or duplicate callback fails them.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayResultListener listener = new PayResultListener() {
        public void onSuccess(String orderNo) {
            heard.add("success " + orderNo);
        }

        public void onFailed(String message) {
            heard.add("failed " + message);
        }

        public void onCancel() {
            heard.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Without a stored user the server refuses payment, as the logged-out test shows; the uid
        // saved here is the one the first test expects on the order.
        DeviceInfoHelper.saveUser(context, ApiClient.getInstance(context).doOneKeyGame(null).data);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BillingService.payAll = false;
    }

    private PayActivity open() {
        PayActivity.start(game, new OrderInfo("g1", "钻石", 2, "6.00", "cp1", "cb"),
                new RoleInfo("s1", "一区", "r9", "勇者", "12", "3"), listener);
        // start only records the intent on the host activity, and Robolectric does not launch it,
        // so the intent is read from the shadow and built into a live PayActivity.
        return Robolectric.buildActivity(PayActivity.class, Shadows.shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, running due main-looper tasks and sleeping 50 ms each time, so
        // it gives up after about 5 seconds without failing; the assertions that follow then
        // report the problem.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Clicks the channel of that name once the pay list shows; returns the server's newest order. */
    private JSONObject pay(PayActivity pay, String name) throws InterruptedException {
        LinearLayout channels = pay.findViewById(ResUtil.getId(pay, "mqaw_pay_channels"));
        // The channel rows appear only after setup, so this waits for exactly two; every row whose
        // label matches is then clicked.
        await(() -> channels.getChildCount() == 2);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (((TextView) channels.getChildAt(i)).getText().equals(name)) {
                channels.getChildAt(i).performClick();
            }
        }
        await(() -> !heard.isEmpty());
        List<JSONObject> orders = new ArrayList<>(server.orders.values());
        return orders.get(orders.size() - 1);
    }

    @Test
    public void chargeCreatesAServerOrderThatStaysUnpaid() throws Exception {
        PayActivity pay = open();
        // The header joins the name, count and price passed in open(): "钻石", 2 and "6.00" give "钻石
        // x2  ¥6.00".
        assertEquals("钻石 x2  ¥6.00", ((TextView) pay.findViewById(ResUtil.getId(pay, "mqaw_pay_order"))).getText().toString());
        JSONObject order = pay(pay, "微信支付");
        // With payAll false the order stays unpaid, so the screen reports failure rather than
        // success.
        assertEquals(List.of("failed 支付未完成"), heard);
        assertEquals(DeviceInfoHelper.getUid(context), order.getString("uid"));
        assertEquals("cp1", order.getString("cpOrderId"));
        assertEquals(1, order.getInt("channel"));
        assertEquals("unpaid", order.getString("status"));
        // The order is flagged as reported even though it is unpaid, and the screen closes after
        // the callback.
        assertEquals("1", order.getString("reported"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void billingSwitchedToPaidByATestMakesTheServerOrderPaid() throws Exception {
        BillingService.payAll = true;
        // With payAll true the same flow through the other channel ends paid, and the success
        // callback carries the server's order number.
        JSONObject order = pay(open(), "话费支付");
        assertEquals(List.of("success " + order.getString("orderNo")), heard);
        assertEquals("paid", order.getString("status"));
    }

    @Test
    public void closingReportsCancelAndALoggedOutUserHearsTheServersRefusal() throws Exception {
        PayActivity pay = open();
        // Closing before any channel is clicked gives one cancel and finishes the screen.
        pay.findViewById(ResUtil.getId(pay, "mqaw_pay_close")).performClick();
        assertEquals(List.of("cancel"), heard);
        assertTrue(pay.isFinishing());

        heard.clear();
        // Once the stored user is cleared, the refusal arrives without any channel click, so the
        // test only waits for it.
        DeviceInfoHelper.clear(context);
        PayActivity loggedOut = open();
        await(() -> !heard.isEmpty());
        assertEquals(List.of("failed 请先登录"), heard);
        assertTrue(loggedOut.isFinishing());
    }

    @Test
    public void historyOrderReportMakesOnlyWhatTheBillingPaidPaid() throws Exception {
        ChargeOrderInfo charge = new ChargeOrderInfo();
        // Both charges go straight through ApiClient with an empty ChargeOrderInfo, so no pay
        // screen is involved.
        String paid = ApiClient.getInstance(context).doWeixinCharge(charge, null, null).orderNo;
        String unpaid = ApiClient.getInstance(context).doWeixinCharge(charge, null, null).orderNo;
        // payAll is read when pay is called, so flipping it between the two calls pays only the
        // first order.
        BillingService.payAll = true;
        BillingService.pay(paid);
        BillingService.payAll = false;
        BillingService.pay(unpaid);
        List<String> history = new ArrayList<>();
        // history is checked right after this call, so the test relies on the callbacks arriving
        // before queryHistoryOrder returns; only onSuccess messages are kept.
        SubPayFactory.getInstance().get(42).queryHistoryOrder(game, "", new SubPayResultListener() {
            public void onSuccess(SubResult result) {
                history.add(result.getResultMsg());
            }

            public void onFailed(SubResult result) {
            }

            public void onCancele(String msg) {
            }
        });
        assertTrue(history.contains("HISTORY_ORDER:" + paid));
        assertFalse(history.contains("HISTORY_ORDER:" + unpaid));

        // Reported at start, before any login; the client's word alone pays nothing.
        DeviceInfoHelper.clear(context);
        for (String orderNo : new String[] {paid, unpaid}) {
            OrderRecord record = new OrderRecord();
            record.setExtension(orderNo);
            record.setStatus("0");
            HistoryOrderThread thread = new HistoryOrderThread(game, null, record);
            thread.start();
            // join makes each report finish before the next one starts and before the statuses are
            // read.
            thread.join();
        }
        assertEquals("paid", server.orders.get(paid).getString("status"));
        assertEquals("unpaid", server.orders.get(unpaid).getString("status"));
    }
}
