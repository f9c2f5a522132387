package com.cyvalio.sdk.enums;

/**
 * The payment an adapter reports as its own.
 */
public enum PaymentIdEnum {
    OPPO
}
