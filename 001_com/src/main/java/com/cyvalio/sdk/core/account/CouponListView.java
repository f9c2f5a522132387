/*
 * Page of the user's coupons pushed onto a ViewHost. Building it starts the coupon-list request at
 * once, and the reply fills the list through CouponListAdapter. While attached it turns on the
 * host's title bar with the coupon title, and on detach it hides the bar and clears the title.
 */
package com.cyvalio.sdk.core.account;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.activity.CouponListResponse;
import com.cyvalio.sdk.core.api.ApiClient;
import com.cyvalio.sdk.core.util.AsyncRequest;
import com.cyvalio.sdk.core.util.ResStrings;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;

/**
 * The user's coupons as the server lists them.
 */
public class CouponListView extends BaseView {

    public Activity activity;
    public ViewHost host;
    public ListView listView;

    public CouponListView(final Activity activity, final ViewHost host) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_coupon_list_view"));
        this.activity = activity;
        this.host = host;
        listView = findViewById(ResUtil.getId(activity, "mqaw_mc_coupon_list"));
        new AsyncRequest<CouponListResponse>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public CouponListResponse doRequest() {
                return ApiClient.getInstance(activity).getActivityCouponList(null);
            }

            @Override
            public void onResult(CouponListResponse response) {
                // Without a response the list stays without an adapter and only a network-error
                // toast appears; the page itself stays pushed.
                if (response == null) {
                    host.showToastMsg(ResStrings.getString(activity, ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                    return;
                }
                // response.coupons is handed to the adapter as it is, including when it is null or
                // empty.
                listView.setAdapter(new CouponListAdapter(activity, response.coupons, CouponListView.this));
            }
        }.start();
    }

    @Override
    public void onAttachedToWindow() {
        host.showTitleBar(true);
        host.setTitleDesc(View.VISIBLE, ResStrings.getString(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_coupon")));
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoing the title bar set in onAttachedToWindow keeps it from lingering over the page
        // beneath once this one is popped.
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
