/*
 * start stores the order, role and listener in static fields before launching, and every later
 * step reads them from there. start must therefore be the entry point, and a second start replaces
 * the data of any screen still open. onCreate fetches the pay list and adds one button per
 * channel. charge builds a charge order from the game's order and runs the charge, payment, report
 * and query calls inside one AsyncRequest's doRequest, whose result goes to onResult. The listener
 * gets onFailed, onSuccess or onCancel, and each path then finishes the screen.
 */
package com.cyvalio.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.data.AccountInfo;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.pay.ChargeOrderInfo;
import com.cyvalio.sdk.core.pay.ChargeResultResponse;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayChannelInfo;
import com.cyvalio.sdk.core.pay.PayListResponse;
import com.cyvalio.sdk.core.pay.YysChargeResponse;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.JsonParser;
import com.cyvalio.sdk.core.wechat.WeixinChargeResponse;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.PayResultListener;
import com.standin.billing.BillingService;

/**
 * The pay screen: the game's order and the server's pay list. A click on a channel asks the server
 * for a charge order, hands it to the channel's payment service, tells the server the outcome and
 * asks the server the order's status; the game's PayResultListener hears it and the screen closes.
 * Closing the screen before that reports a cancel.
 */
public class PayActivity extends Activity {

    /**
     * This channel number selects the WeChat charge call; every other number goes to doYysCharge.
     */
    private static final int CHANNEL_WEIXIN = 1;

    /**
     * These must be set by start before the activity is created, because onCreate reads orderInfo
     * at once.
     */
    private static OrderInfo orderInfo;
    private static RoleInfo roleInfo;
    private static PayResultListener listener;

    public static void start(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener listener) {
        PayActivity.orderInfo = orderInfo;
        PayActivity.roleInfo = roleInfo;
        PayActivity.listener = listener;
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "mqaw_pay_activity"));
        ((TextView) findViewById(ResUtil.getId(this, "mqaw_pay_order"))).setText(
                orderInfo.getGoodsName() + " x" + orderInfo.getCount() + "  ¥" + orderInfo.getAmount());
        // Closing reports a cancel first, then finishes.
        findViewById(ResUtil.getId(this, "mqaw_pay_close")).setOnClickListener(v -> close());
        new AsyncRequest<PayListResponse>() {
            @Override
            public Activity getActivity() {
                return PayActivity.this;
            }

            @Override
            public PayListResponse doRequest() {
                // The first argument is null, and the role comes from role().
                String reply = ApiClient.getInstance(PayActivity.this).requestPayList(null, orderInfo, role());
                return (PayListResponse) JsonParser.fromJson(PayListResponse.class, reply);
            }

            @Override
            public void onResult(PayListResponse list) {
                // A null list, meaning no reply or JSON that could not be parsed, reports the
                // fixed network-error text. A non-zero code reports the server's message. Either
                // way the screen closes without showing channels.
                if (list == null || list.code != 0) {
                    listener.onFailed(list == null ? "网络错误" : list.message);
                    finish();
                    return;
                }
                LinearLayout channels = findViewById(ResUtil.getId(PayActivity.this, "mqaw_pay_channels"));
                // One button per channel, in the order the server lists them; a click charges
                // through that channel.
                for (PayChannelInfo channel : list.payList) {
                    Button button = new Button(PayActivity.this);
                    button.setText(channel.name);
                    button.setOnClickListener(v -> charge(channel));
                    channels.addView(button);
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the close button and reports a cancel.
        close();
    }

    private void close() {
        listener.onCancel();
        finish();
    }

    private SdkConfig role() {
        // The role name is passed before the role id, with null last; the arguments must follow
        // SdkConfig's constructor order.
        return new SdkConfig(roleInfo.getServerID(), roleInfo.getServerName(), roleInfo.getGameRoleName(),
                roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), null);
    }

    private void charge(final PayChannelInfo channel) {
        // Copies every field of the game's order and adds the chosen channel number.
        final ChargeOrderInfo order = new ChargeOrderInfo();
        order.setCallBackInfo(orderInfo.getCallBackInfo());
        order.setChannel(channel.channel);
        order.setGoodsId(orderInfo.getGoodsID());
        order.setGoodsName(orderInfo.getGoodsName());
        order.setCpOrderId(orderInfo.getCpOrderID());
        order.setCount(orderInfo.getCount());
        order.setAmount(orderInfo.getAmount());
        new AsyncRequest<AccountInfo>() {
            @Override
            public Activity getActivity() {
                return PayActivity.this;
            }

            @Override
            public AccountInfo doRequest() {
                ApiClient api = ApiClient.getInstance(PayActivity.this);
                AccountInfo charge;
                String orderNo;
                // Both branches store the reply as AccountInfo for the shared code check, and keep
                // its order number, which is null when there is no reply.
                if (channel.channel == CHANNEL_WEIXIN) {
                    WeixinChargeResponse weixin = api.doWeixinCharge(order, role(), null);
                    charge = weixin;
                    orderNo = weixin == null ? null : weixin.orderNo;
                } else {
                    YysChargeResponse yys = api.doYysCharge(order, channel);
                    charge = yys;
                    orderNo = yys == null ? null : yys.orderNo;
                }
                // A failed or missing charge is returned as it stands, so no payment is attempted
                // and onResult reports it as a failure.
                if (charge == null || charge.code != 0) {
                    return charge;
                }
                ChargeReturnRequest result = new ChargeReturnRequest();
                result.orderNo = orderNo;
                // A true result from pay is sent as status "0" and false as "1". The report is
                // sent either way, and its return value is not used.
                result.status = BillingService.pay(orderNo) ? "0" : "1";
                api.returnChargeResult(order, result, channel);
                ChargeResultResponse query = new ChargeResultResponse();
                query.orderNo = orderNo;
                // The outcome comes from the server's query, not from pay's own return value.
                return api.queryChargeResult(query);
            }

            @Override
            public void onResult(AccountInfo result) {
                // Only a query result with status "paid" counts as success. For example, a charge
                // with code 3 reports its message; a query with code 0 but another status reports
                // the fixed not-completed text; a null result reports the network-error text.
                if (result instanceof ChargeResultResponse && "paid".equals(((ChargeResultResponse) result).status)) {
                    listener.onSuccess(((ChargeResultResponse) result).orderNo);
                } else {
                    listener.onFailed(result == null ? "网络错误" : result.code != 0 ? result.message : "支付未完成");
                }
                // finish is called directly rather than close, so no cancel follows a reported
                // result.
                finish();
            }
        }.start();
    }
}
