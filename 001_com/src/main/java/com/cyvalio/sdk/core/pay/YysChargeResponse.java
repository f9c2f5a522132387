package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.core.data.AccountInfo;

import org.json.JSONObject;

/**
 * The server's charge order for a carrier payment.
 */
public class YysChargeResponse extends AccountInfo {

    public String orderNo;

    public void parseJson(JSONObject json) {
        code = json.optInt("code", -1);
        message = json.optString("message");
        orderNo = json.optString("orderNo");
    }
}
