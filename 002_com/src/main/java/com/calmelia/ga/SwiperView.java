/*
 * Supplies the ad swiper's pages from the base class's itemViews list, wrapping each view in a new
 * FrameLayout with a full-size blank view stacked on top of it.
 */
package com.calmelia.ga;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.widget.BaseSwiper;

public class SwiperView extends BaseSwiper<ViewGroup> {

    public SwiperView(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position) {
        return (ViewGroup) itemViews.get(position);
    }

    @Override
    public void onPageShow(int position) {
        super.onPageShow(position);
    }

    @Override
    public void onPageHide(int position) {
        super.onPageHide(position);
    }

    /**
     * With no item views, a bare placeholder View is returned so the swiper still gets a page.
     */
    @Override
    public View createItem(int viewType, int position) {
        if (itemViews.isEmpty()) {
            return new View(getContext());
        }
        View itemView = getItemView(position);

        FrameLayout parent = new FrameLayout(getContext());
        if (itemView instanceof ViewGroup) {
            parent.setClipChildren(true);
        }
        // The item is detached from any earlier parent first, because Android throws when a view
        // that already has a parent is added to another.
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lps.gravity = Gravity.CENTER;
        parent.addView(itemView, lps);

        // The mask is added after the item, so it is drawn over it and covers the whole page.
        View maskView = new View(getContext());
        lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parent.addView(maskView, lps);

        return parent;
    }
}
