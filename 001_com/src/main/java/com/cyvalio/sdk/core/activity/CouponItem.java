/*
 * Plain data holder for one coupon. Every value, amount and status included, is kept as a string,
 * and each getter returns its field unchanged, or null when it is unset.
 */
package com.cyvalio.sdk.core.activity;

/**
 * A coupon of the user; status "0" unused, "1" used, "2" expired.
 */
public class CouponItem {

    public String amount;
    public String description;
    public String name;
    public String limit;
    public String status;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getLimit() {
        return limit;
    }

    public String getStatus() {
        return status;
    }
}
