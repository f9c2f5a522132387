/*
 * Backs a VideoAdHandler with one AdDataSource by forwarding each overridden ad operation to it.
 * Getters, bidding reports, listener setters, render and destroy pass straight through. An
 * Activity argument first goes through ZeusTransformUtils.wrapperContextForParams with the tag
 * "com.brareto.kv", and so do the List<View> arguments of registerViewForInteraction; the source
 * then receives the returned value. Dialog arguments, single View arguments, arrays and listeners
 * reach the source unchanged. Apart from the delegate, the class holds no state of its own, so any
 * required call order is set by the AdDataSource.
 */
package com.brareto.kv.kvnepo.feedad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.Logger;
import com.brareto.kv.kvnepo.dialog.api.ad.listener.AdDialogCallback;
import com.brareto.kv.kvnepo.feed.ad.listener.AdEventListener;
import com.brareto.kv.kvnepo.feed.ad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.feedad.model.AdAppInfo;
import com.brareto.kv.kvnepo.feedad.model.AdDataSource;
import com.brareto.kv.kvnepo.feedad.model.AdExtras;
import com.brareto.kv.kvnepo.feedad.model.AdResult;
import com.brareto.kv.kvnepo.feedad.model.AdTemplate;
import com.brareto.kv.kvnepo.feedad.model.BaseInfoHandler;
import com.brareto.kv.kvnepo.feedad.model.VideoAdHandler;
import com.brareto.kv.kvnepo.interaction.api.ad.listener.AdActionListener;
import com.brareto.kv.kvnepo.interaction.api.ad.listener.AdInteractionListener;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;
import java.util.Map;

public abstract class FeedAdDelegate extends VideoAdHandler {

    /**
     * Target of every forwarded call. It is final and is not checked for null, so a null source
     * makes each method throw NullPointerException on first use.
     */
    private final AdDataSource delegate;

    public FeedAdDelegate(AdDataSource delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the wrapped source itself, so calls made on it skip the argument wrapping that the
     * overrides below apply.
     */
    public AdDataSource getDelegate() {
        return delegate;
    }

    /**
     * The price is a boxed Double, so a null price reaches the source as null.
     */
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

    @Override
    public View getAdView() {
        // The view is logged at error level under the tag "xyz" before it is returned. Because of
        // string concatenation, a null view is logged as "null" and still returned.
        View adView  = delegate.getAdView();
        Logger.e("xyz","3-BaseFeedAd:140016:view="+adView);
        return adView;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return delegate.getExtraInfo();
    }

    @Override
    public AdResult getAdResult(Activity activity) {
        // The delegate gets whatever ZeusTransformUtils returns for the "com.brareto.kv" tag, not the
        // caller's instance. The cast throws ClassCastException if that result is not an Activity.
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        return delegate.getAdResult(activity);
    }

    /**
     * Unlike the Activity overload, neither the Dialog nor the downloadType array is wrapped
     * before forwarding.
     */
    @Override
    public AdResult getAdResult(Dialog dialog, Integer[] downloadType) {
        return delegate.getAdResult(dialog, downloadType);
    }

    /**
     * In the single-view overload, the container, the view and the listener are all passed as
     * given.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer, View view, AdActionListener actionListener) {
        delegate.registerViewForInteraction(adContainer, view, actionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, AdActionListener actionListener) {
        // Each list is replaced by the wrapped result before forwarding. At runtime only the cast
        // to List is checked, not the View element type, so a list holding other types fails only
        // when an element is read as a View.
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, actionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, View creativeView, AdActionListener actionListener) {
        // creativeView is a single View and is not wrapped; only the two lists are.
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, creativeView, actionListener);
    }

    /**
     * supportList is wrapped like the other two lists; adContainer and creativeView are forwarded
     * as given.
     */
    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> viewList, List<View> clickViewList, List<View> supportList, View creativeView, AdActionListener actionListener) {
        viewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(viewList, List.class, "com.brareto.kv");
        clickViewList = (List<View>) ZeusTransformUtils.wrapperContextForParams(clickViewList, List.class, "com.brareto.kv");
        supportList = (List<View>) ZeusTransformUtils.wrapperContextForParams(supportList, List.class, "com.brareto.kv");
        delegate.registerViewForInteraction(adContainer, viewList, clickViewList, supportList, creativeView, actionListener);
    }

    /**
     * The four lists are wrapped one after another in parameter order, and then one forwarding
     * call passes the arguments in the order they were received.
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
     * The source is bound to the value returned by the wrapping call, which need not be the
     * caller's own Activity instance.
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
     * Only the Activity is wrapped; the dialog callback goes through unchanged.
     */
    @Override
    public void setDialogCallback(Activity activity, AdDialogCallback listener) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        delegate.setDialogCallback(activity, listener);
    }

    /**
     * The Dialog is not wrapped, the same as in getAdResult(Dialog, Integer[]).
     */
    @Override
    public void bindDialog(Dialog dialog, Integer[] downloadType) {
        delegate.bindDialog(dialog, downloadType);
    }

    @Override
    public void setPackageName(String packageName) {
        delegate.setPackageName(packageName);
    }

    /**
     * The Activity is wrapped the same way as in bindActivity before the source sees it.
     */
    @Override
    public void attachToActivity(Activity activity) {
        activity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "com.brareto.kv");
        delegate.attachToActivity(activity);
    }

    @Override
    public void setEventListener(AdEventListener adEventListener) {
        delegate.setEventListener(adEventListener);
    }

    /**
     * This only forwards. The delegate reference is kept afterwards, so any later call still
     * reaches the destroyed source.
     */
    @Override
    public void destroy() {
        delegate.destroy();
    }

}
