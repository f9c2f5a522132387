package com.standin.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the payment services that the account SDK hands its charge orders to: WeChat Pay,
 * carrier billing and the sub-pay SDK. No payment can be made here, so it answers unpaid; only
 * tests switch it to paid. It keeps the orders it has paid, for the stand-in server to check an
 * order with it and for the sub-pay's history orders.
 */
public class BillingService {

    /** Set by tests only: the services then pay each order they are handed. */
    public static volatile boolean payAll;

    private static final List<String> PAID = new ArrayList<>();

    /** Pays the order, or not; true when it is paid. */
    public static synchronized boolean pay(String orderNo) {
        if (payAll) {
            PAID.add(orderNo);
        }
        return payAll;
    }

    public static synchronized boolean isPaid(String orderNo) {
        return PAID.contains(orderNo);
    }

    /** The orders paid so far. */
    public static synchronized List<String> paidOrders() {
        return new ArrayList<>(PAID);
    }
}
