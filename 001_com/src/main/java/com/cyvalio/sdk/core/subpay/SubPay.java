package com.cyvalio.sdk.core.subpay;

import android.app.Activity;

import com.cyvalio.sdk.sub.entity.SubResult;
import com.cyvalio.sdk.sub.listener.SubPayResultListener;
import com.standin.billing.BillingService;

/**
 * The sub-pay SDK as the SDK uses it, over the billing service: each order paid there is a history
 * order, reported as "HISTORY_ORDER:" and its order number.
 */
public class SubPay {

    public void queryHistoryOrder(Activity activity, String userId, SubPayResultListener listener) {
        for (String orderNo : BillingService.paidOrders()) {
            listener.onSuccess(new SubResult("HISTORY_ORDER:" + orderNo, "history order"));
        }
    }
}
