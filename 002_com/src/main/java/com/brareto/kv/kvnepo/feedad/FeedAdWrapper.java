/*
 * Backs a FeedAdWrapperBase with one VideoAdHandler, such as FeedAdDelegate, by forwarding each
 * overridden operation to it. It mirrors FeedAdDelegate: plain getters, bidding reports, listener
 * setters, render and destroy pass straight through. An Activity argument first goes through
 * ZeusTransformUtils.wrapperContextForParams with the tag "com.brareto.kv", and so do the
 * List<View> arguments of registerViewForInteraction. It also forwards the video members: the
 * video and video-event listeners, duration, player info and ad view size. When the handler is a
 * FeedAdDelegate, each wrapped argument passes through the wrapping call once in each layer before
 * it reaches the AdDataSource.
 */
package com.brareto.kv.kvnepo.feedad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.brareto.kv.kvnepo.dialog.api.ad.listener.AdDialogCallback;
import com.brareto.kv.kvnepo.feed.ad.listener.AdEventListener;
import com.brareto.kv.kvnepo.feed.ad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.feedad.model.AdAppInfo;
import com.brareto.kv.kvnepo.feedad.model.AdExtras;
import com.brareto.kv.kvnepo.feedad.model.AdResult;
import com.brareto.kv.kvnepo.feedad.model.AdTemplate;
import com.brareto.kv.kvnepo.feedad.model.BaseInfoHandler;
import com.brareto.kv.kvnepo.feedad.model.FeedAdWrapperBase;
import com.brareto.kv.kvnepo.feedad.model.VideoAdHandler;
import com.brareto.kv.kvnepo.interaction.api.ad.listener.AdActionListener;
import com.brareto.kv.kvnepo.interaction.api.ad.listener.AdInteractionListener;
import com.brareto.kv.kvnepo.video.api.ad.listener.AdVideoEventListener;
import com.brareto.kv.kvnepo.video.api.ad.listener.AdVideoListener;
import com.brareto.kv.kvnepo.video.api.ad.player.AdPlayerInfo;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;
import java.util.Map;

public abstract class FeedAdWrapper extends FeedAdWrapperBase {

    /**
     * Handler behind every call. It is final, never reassigned and not null-checked, so each
     * forwarding method dereferences it directly.
     */
    private final VideoAdHandler delegate;

    public FeedAdWrapper(VideoAdHandler delegate) {
        this.delegate = delegate;
    }


    /**
     * Returns the handler itself, so calls made on it skip this layer's Activity and list
     * wrapping.
     */
    public VideoAdHandler getDelegate() {
        return delegate;
    }

    @Override
    public void reportBidWin(Double bidCpmPrice) {
        delegate.reportBidWin(bidCpmPrice);
    }

    @Override
    public void reportBidLoss(Double winBidCpmPrice, String lossPlatform, String lossReason) {
        delegate.reportBidLoss(winBidCpmPrice, lossPlatform, lossReason);
    }

    @Override
    public void setBidPrice(Double price) {
        delegate.setBidPrice(price);
    }

    @Override
    public BaseInfoHandler getBaseInfo() {
        return delegate.getBaseInfo();
    }

    @Override
    public Bitmap getBitmap() {
        return delegate.getBitmap();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
    }

    @Override
    public String getButtonText() {
        return delegate.getButtonText();
    }

    @Override
    public int getAppScore() {
        return delegate.getAppScore();
    }

    @Override
    public int getCommentCount() {
        return delegate.getCommentCount();
    }

    @Override
    public int getAppSize() {
        return delegate.getAppSize();
    }

    @Override
    public String getSource() {
        return delegate.getSource();
    }

    @Override
    public BaseInfoHandler getExtraBaseInfo() {
        return delegate.getExtraBaseInfo();
    }

    @Override
    public List<BaseInfoHandler> getBaseInfoList() {
        return delegate.getBaseInfoList();
    }

    @Override
    public int getImageMode() {
        return delegate.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return delegate.getInteractionType();
    }

    @Override
    public AdAppInfo getAppInfo() {
        return delegate.getAppInfo();
    }

    @Override
    public AdTemplate getTemplate() {
        return delegate.getTemplate();
    }

    @Override
    public AdExtras getExtras() {
        return delegate.getExtras();
    }

    /**
     * Unlike FeedAdDelegate.getAdView, this returns the view without logging it; any log line
     * comes from the handler.
     */
    @Override
    public View getAdView() {
        return delegate.getAdView();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return delegate.getExtraInfo();
    }

    @Override
    public AdResult getAdResult(Activity activity) {
        // The Activity is passed through ZeusTransformUtils with the "com.brareto.kv" tag and the
        // result goes to the handler. If the handler is a FeedAdDelegate, it applies the same
        // wrapping again to the value it receives.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        return delegate.getAdResult(activity);
    }

    /**
     * The Dialog and the downloadType array are forwarded without wrapping.
     */
    @Override
    public AdResult getAdResult(Dialog dialog, Integer[] downloadType) {
        return delegate.getAdResult(dialog, downloadType);
    }


    /**
     * The single view and the container go to the handler unwrapped, so only the handler's own
     * logic decides what happens to them.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer, View view, AdActionListener actionListener) {
        delegate.registerViewForInteraction(adContainer, view,actionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, AdActionListener actionListener) {
        // Both lists are replaced by the wrapped result. Only the cast to List is checked at
        // runtime, not the View element type.
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, actionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, View creativeView, AdActionListener actionListener) {
        // creativeView is a single View and passes through as given.
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");

        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, creativeView, actionListener);
    }

    /**
     * supportList gets the same wrapping as the other lists; creativeView and the listener do not.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, List<View> supportList, View creativeView, AdActionListener actionListener) {
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        supportList = (List<View>) ZeusTransformUtils.wrapperContextForParams(supportList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, supportList, creativeView, actionListener);
    }

    /**
     * The four lists are wrapped in turn, and then a single forwarding call keeps the argument
     * order as received.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, List<View> underlineViews, List<View> supportList, View creativeView, AdActionListener actionListener) {
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        underlineViews = (List<View>) ZeusTransformUtils.wrapperContextForParams(underlineViews, List.class, "com.brareto.kv");
        supportList = (List<View>) ZeusTransformUtils.wrapperContextForParams(supportList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, underlineViews, supportList, creativeView, actionListener);
    }

    @Override
    public void setMonitorListener(AdMonitorListener listener) {
        delegate.setMonitorListener(listener);
    }

    /**
     * The handler is bound to the wrapped Activity. With a FeedAdDelegate handler, that value is
     * wrapped again before it reaches the source.
     */
    @Override
    public void bindActivity(Activity activity) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        delegate.bindActivity(activity);
    }

    @Override
    public void render() {
        delegate.render();
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        delegate.setInteractionListener(listener);
    }

    /**
     * Only the Activity is wrapped; the callback is forwarded as given.
     */
    @Override
    public void setDialogCallback(Activity activity, AdDialogCallback listener) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        delegate.setDialogCallback(activity, listener);
    }

    @Override
    public void bindDialog(Dialog dialog, Integer[] downloadType) {
        delegate.bindDialog(dialog, downloadType);
    }

    @Override
    public void setPackageName(String packageName) {
        delegate.setPackageName(packageName);
    }

    /**
     * The Activity is wrapped the same way as in bindActivity, and the handler receives the
     * returned value.
     */
    @Override
    public void attachToActivity(Activity activity) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        delegate.attachToActivity(activity);
    }

    /**
     * This only forwards. The handler reference is kept afterwards, so later calls after destroy
     * still reach it.
     */
    @Override
    public void destroy() {
        delegate.destroy();
    }

    /**
     * FeedAdDelegate has no overrides for the video members from here on. With that handler, these
     * calls resolve to whatever VideoAdHandler or a subclass of FeedAdDelegate supplies.
     */
    @Override
    public void setVideoListener(AdVideoListener listener) {
        delegate.setVideoListener(listener);
    }

    @Override
    public void setVideoEventListener(AdVideoEventListener videoEventListener) {
        delegate.setVideoEventListener(videoEventListener);
    }

    @Override
    public void setEventListener(AdEventListener adEventListener) {
        delegate.setEventListener(adEventListener);
    }

    /**
     * The handler's duration is returned as a double, with no conversion or rounding in this
     * layer.
     */
    @Override
    public double getVideoDuration() {
        return delegate.getVideoDuration();
    }

    @Override
    public AdPlayerInfo getPlayerInfo() {
        return delegate.getPlayerInfo();
    }

    /**
     * Width and height come straight from the handler. This layer does no measuring or caching, so
     * each call asks the handler again.
     */
    @Override
    public int getAdViewWidth() {
        return delegate.getAdViewWidth();
    }

    @Override
    public int getAdViewHeight() {
        return delegate.getAdViewHeight();
    }

}
