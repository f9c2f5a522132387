/*
 * The server's coupon list, handed to CouponListView's adapter as given.
 */
package com.cyvalio.sdk.core.activity;

import java.util.List;

public class CouponListResponse {

    public List<CouponItem> coupons;
}
