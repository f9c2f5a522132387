/*
 * Shows a full-screen swiper over a transparent root view. initView creates the FullSwiperView,
 * setOffsets stores its offsets, and setSwiperData builds the swiper from the items and adds it to
 * rootView. The pause, resume, stop, refresh, release and position calls forward to the swiper;
 * before it exists they do nothing, and the position call returns 0.
 */
package com.brareto.kv.kvnepo.core.component.reward.layout;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.brareto.kv.kvnepo.core.component.reward.activity.TTBaseVideoActivity;
import com.brareto.kv.kvnepo.core.component.reward.swiper.FullSwiperView;
import com.brareto.kv.kvnepo.core.component.reward.swiper.SwiperItem;
import com.brareto.kv.kvnepo.core.model.AdMaterial;
import com.brareto.kv.kvnepo.core.utils.ConfigUtils;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;

public class RewardSwiperLayout extends RewardBaseLayout {

    /**
     * These offsets are handed to the swiper when it is built, and they stay 0 unless setOffsets
     * runs before setSwiperData.
     */
    private float offsetX, offsetY;
    private FullSwiperView swiperView;

    public RewardSwiperLayout(TTBaseVideoActivity activity, AdMaterial material, boolean isReward) {
        super((TTBaseVideoActivity) ZeusTransformUtils.wrapperContextForParams(activity, TTBaseVideoActivity.class,
                "com.brareto.kv"), material, isReward);
    }

    /**
     * Reads only the first two entries, as x and y; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setOffsets(float[] offsets) {
        this.offsetX = offsets[0];
        this.offsetY = offsets[1];
    }

    @Override
    public void initView() {
        super.initView();
        rootView.setBackgroundColor(Color.TRANSPARENT);
        swiperView = new FullSwiperView(activity);
    }

    @SuppressWarnings("unchecked")
    public void setSwiperData(List<SwiperItem> items) {
        items = (List<SwiperItem>) ZeusTransformUtils.wrapperContextForParams(items, List.class, "com.brareto.kv");
        // A null or empty list returns before anything is built or added, so the root stays empty.
        if (items == null || items.size() <= 0) return;
        // Requires initView to have run, since swiperView is created only there; the material key
        // is passed to the swiper as a string.
        swiperView.setItems(items)
                .setOffsetX(offsetX).setOffsetY(offsetY).setMaterialKey(String.valueOf(ConfigUtils.getMaterialKey(material)))
                .build();
        // The swiper fills the root, and Android rejects adding a view that already has a parent,
        // so this step can succeed only once per layout.
        rootView.addView(swiperView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    public void pauseSwiper() {
        if (swiperView != null) {
            swiperView.pause();
        }
    }

    public void resumeSwiper() {
        if (swiperView != null) {
            swiperView.resume();
        }
    }

    public void stopSwiper() {
        if (swiperView != null) {
            swiperView.stop();
        }
    }

    @Override
    public void release() {
        // The base layout is released before the swiper.
        super.release();
        if (swiperView != null) {
            swiperView.release();
        }
    }

    public int getCurrentPosition() {
        if (swiperView != null) {
            return swiperView.getCurrentPosition();
        }
        return 0;
    }

    public void refresh() {
        if (swiperView != null) {
            swiperView.refresh();
        }
    }

}
