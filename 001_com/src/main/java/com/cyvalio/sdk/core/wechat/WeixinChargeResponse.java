package com.cyvalio.sdk.core.wechat;

import com.cyvalio.sdk.core.data.AccountInfo;

import org.json.JSONObject;

/**
 * The server's charge order for a WeChat payment.
 */
public class WeixinChargeResponse extends AccountInfo {

    public String orderNo;

    public void parseJson(JSONObject json) {
        code = json.optInt("code", -1);
        message = json.optString("message");
        orderNo = json.optString("orderNo");
    }
}
