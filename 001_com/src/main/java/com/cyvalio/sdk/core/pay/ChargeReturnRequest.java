package com.cyvalio.sdk.core.pay;

/**
 * The outcome the client got for a charge order; status "0" means paid.
 */
public class ChargeReturnRequest {

    public String orderNo;
    public String status;
}
