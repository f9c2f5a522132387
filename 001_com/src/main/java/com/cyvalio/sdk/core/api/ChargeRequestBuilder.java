/*
 * Wraps one AdIdHelper for the common fields, so every pay body carries the same app, device and
 * user data as the account requests. The private order helper maps the game's order, plus the role
 * when one is given. The public builders differ only in whether they pass a role, and several take
 * coupon, params or channel arguments they never read.
 */
package com.cyvalio.sdk.core.api;

import android.content.Context;

import com.cyvalio.sdk.core.activity.CouponItem;
import com.cyvalio.sdk.core.model.SdkConfig;
import com.cyvalio.sdk.core.pay.ChargeOrderInfo;
import com.cyvalio.sdk.core.pay.ChargeParams;
import com.cyvalio.sdk.core.pay.ChargeReturnRequest;
import com.cyvalio.sdk.core.pay.PayChannelInfo;
import com.cyvalio.sdk.core.pay.PayListRequest;

import org.json.JSONObject;

/**
 * Builds the bodies of the pay requests: the common fields, the game's order and, where given,
 * the role it is for.
 */
public class ChargeRequestBuilder {

    private final AdIdHelper common;

    private ChargeRequestBuilder(Context context) {
        common = AdIdHelper.of(context);
    }

    public static ChargeRequestBuilder of(Context context) {
        return new ChargeRequestBuilder(context);
    }

    private JSONObject order(ChargeOrderInfo order, SdkConfig role) {
        // With a null role the server id, role id and role name values are null and so are left
        // out of the body.
        return common.body("goodsId", order.goodsId, "goodsName", order.goodsName, "cpOrderId", order.cpOrderId,
                "count", order.count, "amount", order.amount, "callBackInfo", order.callBackInfo,
                "channel", order.channel, "serverId", role == null ? null : role.serverId,
                "roleId", role == null ? null : role.roleId, "roleName", role == null ? null : role.roleName);
    }

    public JSONObject buildChargeOrderNo(ChargeOrderInfo order, SdkConfig role, ChargeParams params, CouponItem coupon) {
        return order(order, role);
    }

    public JSONObject buildChargeOrder(ChargeOrderInfo order, ChargeParams params) {
        return order(order, null);
    }

    public JSONObject buildYysCharge(ChargeOrderInfo order, PayChannelInfo channel) {
        return order(order, null);
    }

    public JSONObject buildWeixinCharge(ChargeOrderInfo order, SdkConfig role, CouponItem coupon) {
        return order(order, role);
    }

    public JSONObject buildReturnChargeResult(ChargeOrderInfo order, ChargeReturnRequest result, PayChannelInfo channel) {
        // Built from the result alone: only orderNo and status join the common fields, and the
        // order and channel go unread.
        return common.body("orderNo", result.orderNo, "status", result.status);
    }

    public JSONObject buildPayList(PayListRequest request, ChargeOrderInfo order, SdkConfig role) {
        return order(order, role);
    }
}
