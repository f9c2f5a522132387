package com.cyvalio.sdk.core.pay;

import com.cyvalio.sdk.core.data.AccountInfo;

/**
 * A charge order as the query names it (orderNo) and as the server answers it (status "paid" or
 * "unpaid").
 */
public class ChargeResultResponse extends AccountInfo {

    public String orderNo;
    public String status;
}
