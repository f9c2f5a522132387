/*
 * Shows a list of ad videos as pages of a non-looping, code-driven swiper and decides when each
 * page may move on. bind makes one FullSwiperItemView per ad that has video info and renders the
 * first. Once it has rendered, the swiper starts and the second page renders ahead. Each later
 * page selection pauses the page before it and renders the one after it. Per-page lists of
 * durations, start times and remaining time are indexed by page position and shared by the page
 * listener, onPause and onResume, which carry the time already shown across a pause. Whether a
 * page ends by auto-scroll or by a countdown on the activity depends on AdConfig's minimum show
 * time and swipe strategy.
 */
package com.calmelia.ga;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.report.AdReporter;
import com.adsdk.activity.TTBaseVideoActivity;
import com.adsdk.core.AdConfig;
import com.adsdk.core.AdMaterial;
import com.adsdk.core.VideoInfo;
import com.adsdk.widget.BaseSwiper;
import com.adsdk.widget.PageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FullSwiperView extends FrameLayout {
    public BaseSwiper<ViewGroup> swiper;
    public List<FullSwiperItemView> items;
    /**
     * Video length per page in milliseconds, in the same order as items; the listener divides it
     * by 1000 to compare it with the minimum show time in seconds.
     */
    public List<Integer> durations;
    /**
     * Time left on each page at the last pause, written by onPause and read by onResume; each page
     * starts with 0.
     */
    public List<Integer> remainDurations;
    /**
     * When each page began showing, in System.currentTimeMillis terms; onPause subtracts it from
     * the current time to get the time shown.
     */
    public List<Long> startTimes;
    public float width;
    public float height;
    public int currentPosition;
    public List<AdItem> ads;
    /**
     * Makes reportSwipe fire at most once per view, on the first selection of a page past the
     * first.
     */
    public boolean reported = false;
    public TTBaseVideoActivity activity;
    /**
     * Makes the first onResume skip the start-time rebase and auto-scroll.
     */
    public boolean firstSwitch = true;
    public boolean waitingSecond = true;
    /**
     * Set by any item's interaction listener and cleared when a page with a positive default show
     * time is selected; it decides whether auto-scroll restarts.
     */
    public AtomicBoolean interacted = new AtomicBoolean(false);
    public String tagId;

    public FullSwiperView(TTBaseVideoActivity context) {
        super(context);
        this.activity = context;
        durations = new ArrayList<>();
        remainDurations = new ArrayList<>();
        startTimes = new ArrayList<>();

        this.swiper = new SwiperView(activity);
        items = new ArrayList<>();
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        addView((View) swiper, lps);
    }


    public FullSwiperView setAds(List<AdItem> ads) {
        this.ads = ads;
        return this;
    }

    public FullSwiperView setWidth(float width) {
        this.width = width;
        return this;
    }

    public FullSwiperView setHeight(float height) {
        this.height = height;
        return this;
    }

    public FullSwiperView setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    /**
     * Call after setAds, setWidth and setHeight, since width and height are passed to each item
     * when it is created; does nothing when there are no ads.
     */
    public void bind() {
        if (ads == null || ads.size() <= 0) {
            return;
        }

        // Paging is driven only by code: no user scrolling, looping or built-in autoplay, so pages
        // change through startAutoScroll, setCurrentItem or nextPage.
        swiper.setAutoPlay(false).setIndicatorType("dot").setLoop(false).setShowIndicator(false).setScrollable(false);
        swiper.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(boolean userEvent, int position, int beforePosition, boolean byRefresh, boolean fromRadio) {
                // 忽略第一次页面选中
                if (waitingSecond && position == 1) {
                    return;
                }
                // Any selection other than page 1 ends the wait, so only selections of page 1 made
                // before that are dropped.
                waitingSecond = false;

                currentPosition = position;
                FullSwiperItemView videoView = getItem(position);
                if (null != videoView) {
                    if (currentPosition != 0) {
                        videoView.setFirstItem(false);
                    }
                }

                // Only the page just before the new one is paused and reset, which fits
                // forward-only paging.
                FullSwiperItemView previousItem = getItem(position - 1);
                if (previousItem != null) {
                    previousItem.pause();
                    previousItem.reset();
                }

                // The page after the new one is rendered ahead so it is ready before it is shown.
                startItem(position + 1);
                if (!reported && position > 0) {
                    reported = true;
                    AdReporter.reportSwipe(tagId);
                }

                int duration = durations.get(position);
                if (duration <= 0) {
                    return;
                }
                // The last page has nothing to move to, so no timer is set for it.
                if (position == items.size() - 1) {
                    return;
                }

                // List.add with an index inserts the new start time at this position; entries
                // after it move up one index.
                startTimes.add(position, System.currentTimeMillis());

                int minShowTime = AdConfig.getMinShowTime(false);
                int durationTime = duration / 1000;

                // With a minimum show time of 5 s and a 12000 ms video, durationTime is 12,
                // defaultShowTime 5 and maxShowTime 7; with an 800 ms video both are 0, so the
                // page falls through to tryAutoScroll.
                int defaultShowTime = Math.min(minShowTime, durationTime);
                int maxShowTime = Math.max(durationTime - AdConfig.getMinShowTime(false), 0);
                if (defaultShowTime > 0) {
                    // 未交互时，由显示时间决定是否可滚动
                    interacted.set(false);
                    activity.setSwipeCountdown(-1, defaultShowTime, maxShowTime);
                } else {
                    if (AdConfig.getSwipeStrategy() == 1) {
                        // 策略为 1 时，直接自动滚动
                        tryAutoScroll(duration);
                    } else {
                        // 否则仅在未交互时自动滚动
                        if (!interacted.get()) {
                            tryAutoScroll(duration);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(boolean userEvent, int slideOffsetInt, float slideOffsetFloat, int position) {

            }

            @Override
            public void onPageScrollStateChanged(boolean userEvent, int state) {

            }
        });
        // Ads without material or video info are skipped, so page positions line up with items,
        // durations, remainDurations and startTimes, not with ads.
        for (AdItem ad : ads) {
            AdMaterial material = ad.getMaterial();
            if (null == material) {
                continue;
            }
            VideoInfo videoInfo = material.getVideoInfo();
            if (null == videoInfo) {
                continue;
            }
            int duration = (int) videoInfo.getDuration();
            durations.add(duration);
            remainDurations.add(0);
            startTimes.add(System.currentTimeMillis());

            FullSwiperItemView itemView = new FullSwiperItemView(activity, ad, width, height);
            // Under strategy 0 an interaction stops both the auto-scroll and the activity
            // countdown; under other strategies it only sets the flag.
            itemView.setOnSwiperItemInteractListener(new FullSwiperItemView.OnSwiperItemInteractListener() {
                @Override
                public void onInteract() {
                    if (AdConfig.getSwipeStrategy() == 0) {
                        // 策略为 0 时，交互后取消自动滚动
                        stopSwiper();
                        activity.stopCountdown();
                    }
                    interacted.set(true);
                }
            });
            swiper.addItemView(itemView);
            items.add(itemView);
        }
        // No ad had both material and video info, so there is no page to show.
        if (items.size() <= 0) {
            return;
        }

        // Only the first item is rendered here; its render callback starts the swiper, so no
        // paging happens before the first video is ready.
        FullSwiperItemView firstVideoView = items.get(0);
        firstVideoView.setOnSwiperItemRenderResultListener(new FullSwiperItemView.OnSwiperItemRenderResultListener() {
            @Override
            public void onRendered(View me, float width, float height) {
                int duration = durations.get(0);
                if (duration <= 0) {
                    swiper.start();
                } else {
                    startTimes.add(0, System.currentTimeMillis());
                    swiper.start();
                    // With a single page there is nothing to move to, so no countdown or
                    // auto-scroll is set.
                    if (items.size() > 1) {
                        int minShowTime = AdConfig.getMinShowTime(false);
                        int durationTime = duration / 1000;
                        int defaultShowTime = Math.min(minShowTime, durationTime);
                        int maxShowTime = Math.max(durationTime - AdConfig.getMinShowTime(false), 0);
                        if (defaultShowTime > 0) {
                            activity.setSwipeCountdown(-1, defaultShowTime, maxShowTime);
                        } else {
                            tryAutoScroll(duration);
                        }
                    }
                }
                firstVideoView.setFirstItem(true);
                startItem(1);
            }
        });
        firstVideoView.render();
    }

    /**
     * Positions outside the item list are ignored, because getItem returns null for them.
     */
    private void startItem(int position) {
        FullSwiperItemView videoView = getItem(position);
        if (null != videoView) {
            videoView.render();
        }
    }

    /**
     * Example: a 10000 ms page paused 4000 ms after its start time stores 6000 at its position in
     * remainDurations; add with an index inserts rather than replaces.
     */
    public void onPause() {
        FullSwiperItemView currentItem = getItem(currentPosition);
        if (currentItem != null) {
            currentItem.pause();
        }
        if (startTimes != null && currentPosition < startTimes.size()) {
            int passedTime = (int) (System.currentTimeMillis() - startTimes.get(currentPosition));
            int remainingDuration = durations.get(currentPosition) - passedTime;
            remainDurations.add(currentPosition, remainingDuration);
        }
        stopSwiper();
    }

    public void onResume() {
        FullSwiperItemView currentItem = getItem(currentPosition);
        if (currentItem != null) {
            currentItem.resume();
        }
        // The last page only resumes its video, with no timer to restore.
        if (currentPosition == items.size() - 1) {
            return;
        }
        swiper.setCurrentItem(currentPosition);
        if (remainDurations != null && currentPosition < remainDurations.size()) {
            // Skipped on the first call; later, for a 10000 ms page with 6000 ms left, the start
            // time becomes the current time minus 4000.
            if (!firstSwitch) {
                // The page's start time moves on by the paused span, so the next pause counts
                // only the time shown.
                startTimes.set(currentPosition, System.currentTimeMillis() - (durations.get(currentPosition) - remainDurations.get(currentPosition)));
                // 未交互，或策略为 1 时，按剩余时长自动滚动
                if (!interacted.get() || AdConfig.getSwipeStrategy() == 1) {
                    // tryAutoScroll still applies the minimum show time to the remainder, so 6000
                    // ms left under a 5 s minimum starts no auto-scroll.
                    int duration = remainDurations.get(currentPosition);
                    tryAutoScroll(duration);
                }
            }
            firstSwitch = false;

        }
    }

    public void stop() {
        stopSwiper();
    }

    public void release() {
        for (FullSwiperItemView videoView : items) {
            if (null != videoView) {
                videoView.release();
            }
        }
    }
    /**
     * Returns null for out-of-range positions, so callers can pass position - 1 or position + 1
     * without bounds checks.
     */
    private FullSwiperItemView getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Auto-scroll runs only when the smaller of the minimum show time and the whole seconds of the
     * duration is zero or less, e.g. any duration under 1000 ms, or a minimum of 0.
     */
    public void tryAutoScroll(int duration) {
        int min = AdConfig.getMinShowTime(false);
        int durationTime = duration / 1000;
        int defaultShowTime = Math.min(min, durationTime);
        // 最小展示时长大于0时，不自动滚动
        if (defaultShowTime > 0) {
            return;
        }
        if (swiper != null) {
            swiper.startAutoScroll(duration);
        }
    }

    public void stopSwiper() {
        if (swiper != null) {
            swiper.stopAutoScroll();
        }
    }

    /**
     * Advances by one from the position last recorded by the page listener.
     */
    public void nextPage() {
        if (swiper != null) {
            swiper.setCurrentItem(currentPosition + 1);
        }
    }
}
