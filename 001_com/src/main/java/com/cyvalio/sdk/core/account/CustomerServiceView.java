package com.cyvalio.sdk.core.account;

import android.content.Context;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.core.view.BaseView;
import com.cyvalio.sdk.core.view.ViewHost;

/**
 * The customer-service page: how to reach the game's service.
 */
public class CustomerServiceView extends BaseView {

    public CustomerServiceView(Context context, ViewHost host) {
        super(context, ResUtil.getLayoutId(context, "mqaw_customer_service_view"));
    }
}
