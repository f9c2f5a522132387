/*
 * Supplies a list of coupon items to a list widget, drawing each one as a row with its amount,
 * description, name and limit. Used or expired coupons get a status image and grey text. The list
 * passed in is stored by reference and read on every count and row request.
 */
package com.cyvalio.sdk.core.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.StringUtils;
import com.cyvalio.sdk.core.activity.CouponItem;
import com.cyvalio.sdk.core.view.AdapterHost;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    public Activity activity;
    public List<CouponItem> coupons;

    public AdapterHost ownerView;
    public CouponListView listener;

    public CouponListAdapter(Activity activity, List<CouponItem> list, CouponListView listener) {
        this.activity = activity;
        this.coupons = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested; getItem and getView assume a
        // non-null list.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When non-null, convertView is a recycled row from this adapter; every field below is
        // written again so the row shows the new item.
        RelativeLayout view = (RelativeLayout) convertView;
        if (view == null) {
            view = (RelativeLayout) LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_mc_activity_coupon_list_view"), null);
        }
        CouponItem item = coupons.get(position);
        TextView moneyView = (TextView) view.findViewById(ResUtil.getId(activity, "mqaw_item_coupon_money"));
        moneyView.setText(item.getAmount());

        TextView descView = (TextView) view.findViewById(ResUtil.getId(activity, "mqaw_item_coupon_desc"));
        descView.setText(item.getDescription());

        TextView nameView = (TextView) view.findViewById(ResUtil.getId(activity, "mqaw_item_coupon_name"));
        nameView.setText(item.getName());

        TextView limitView = (TextView) view.findViewById(ResUtil.getId(activity, "mqaw_item_coupon_limit"));
        limitView.setText(item.getLimit());

        ImageView statusImage = (ImageView) view.findViewById(ResUtil.getId(activity, "mqaw_item_coupon_status_img"));
        // Empty or "0" takes the usable branch. For example, "1" sets the used image and "2" the
        // expired image, and either of them greys the limit, name and amount but not the
        // description.
        if (!StringUtils.isEmpty(item.getStatus()) && !item.getStatus().equals("0")) {
            if (item.getStatus().equals("1")) { // 已使用
                statusImage.setImageResource(ResUtil.getDrawableId(activity, "mqaw_yishiyong"));
            } else if (item.getStatus().equals("2")) { // 已过期
                statusImage.setImageResource(ResUtil.getDrawableId(activity, "mqaw_yiguoqi"));
            }
            limitView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
            nameView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
            moneyView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
        } else { // 可使用: a reused row loses the used or expired look
            statusImage.setImageDrawable(null);
            limitView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_text")));
            nameView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_text")));
            moneyView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_primary")));
        }
        return view;
    }
}
