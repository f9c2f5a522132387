package com.cyvalio.sdk.core.subpay;

/**
 * The sub-pay services by pay type; 42 is the sub-pay SDK.
 */
public class SubPayFactory {

    public static final int SUB_PAY = 42;

    private static SubPayFactory instance;

    private final SubPay subPay = new SubPay();

    public static synchronized SubPayFactory getInstance() {
        if (instance == null) {
            instance = new SubPayFactory();
        }
        return instance;
    }

    public SubPay get(int payType) {
        return payType == SUB_PAY ? subPay : null;
    }
}
