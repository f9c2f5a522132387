/*
 * Holds the outcome of one render as a plain mutable value: success flag, code and message, render
 * type, ad width and height, video position, size, status and view, and four corner radii. Every
 * field has a getter and a setter that stores the argument unchecked, so negatives or null are
 * kept as given. The landing-page flag setter is the one setter that can ignore its argument.
 */
package com.bytedance.sdk.component.adexpress.internal;

import android.view.View;

public class RenderResult {
    /**
     * Constants for the render type; setRenderType accepts any int, and a new result holds 0,
     * which matches none of them.
     */
    public static final int RENDER_TYPE_DYNAMIC = 2;
    public static final int RENDER_TYPE_UGEN = 7;
    public static final int RENDER_TYPE_WEBVIEW = 1;
    private double mAdHeight;
    private double mAdWidth;
    /**
     * Defaults to 0 and is independent of mRenderSuc; setting one never changes the other.
     */
    private int mCode;
    private String mMsg;
    private boolean mOpenPlayableLandingPage;
    private int mRenderType;
    private boolean mRenderSuc;
    /**
     * Video position and size, each 0 on a new result; no unit or range is enforced here.
     */
    private double mVideoX;
    private double mVideoY;
    private double mVideoWidth;
    private double mVideoHeight;
    /**
     * Corner radii stored separately, each 0 until set.
     */
    private float mRadiusTopLeft;
    private float mRadiusTopRight;
    private float mRadiusBottomLeft;
    private float mRadiusBottomRight;
    private int mVideoStatus;
    /**
     * Holding this reference keeps the View reachable until setVideoView replaces it or sets null.
     */
    private View videoView;

    public View getVideoView() {
        return this.videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public int getRenderType() {
        return this.mRenderType;
    }

    public void setRenderType(int renderType) {
        this.mRenderType = renderType;
    }

    /**
     * False on a new result, so a result never given setRenderSuc(true) reads as failed.
     */
    public boolean isRenderSuc() {
        return this.mRenderSuc;
    }

    public void setRenderSuc(boolean renderSuc) {
        this.mRenderSuc = renderSuc;
    }

    public double getAdWidth() {
        return this.mAdWidth;
    }

    public void setAdWidth(double adWidth) {
        this.mAdWidth = adWidth;
    }

    public double getAdHeight() {
        return this.mAdHeight;
    }

    public void setAdHeight(double adHeight) {
        this.mAdHeight = adHeight;
    }

    public double getVideoX() {
        return this.mVideoX;
    }

    public void setVideoX(double videoX) {
        this.mVideoX = videoX;
    }

    public double getVideoY() {
        return this.mVideoY;
    }

    public void setVideoY(double videoY) {
        this.mVideoY = videoY;
    }

    public double getVideoWidth() {
        return this.mVideoWidth;
    }

    public void setVideoWidth(double videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    public double getVideoHeight() {
        return this.mVideoHeight;
    }

    public void setVideoHeight(double videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public int getCode() {
        return this.mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public int getVideoStatus() {
        return this.mVideoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.mVideoStatus = videoStatus;
    }

    public float getRadiusTopLeft() {
        return this.mRadiusTopLeft;
    }

    public float getRadiusTopRight() {
        return this.mRadiusTopRight;
    }

    public float getRadiusBottomLeft() {
        return this.mRadiusBottomLeft;
    }

    public float getRadiusBottomRight() {
        return this.mRadiusBottomRight;
    }

    public void setRadiusTopLeft(float radiusTopLeft) {
        this.mRadiusTopLeft = radiusTopLeft;
    }

    public void setRadiusTopRight(float radiusTopRight) {
        this.mRadiusTopRight = radiusTopRight;
    }

    public void setRadiusBottomLeft(float radiusBottomLeft) {
        this.mRadiusBottomLeft = radiusBottomLeft;
    }

    public void setRadiusBottomRight(float radiusBottomRight) {
        this.mRadiusBottomRight = radiusBottomRight;
    }

    public boolean isOpenPlayableLandingPage() {
        return this.mOpenPlayableLandingPage;
    }

    // Once set, the flag stays on
    public void setOpenPlayableLandingPage(boolean openPlayableLandingPage) {
        // Example: true then false leaves it true; false then true makes it true. A false call
        // never changes the stored value, since it either returns early or writes false over
        // false.
        if (this.mOpenPlayableLandingPage) {
            return;
        }
        this.mOpenPlayableLandingPage = openPlayableLandingPage;
    }
}
