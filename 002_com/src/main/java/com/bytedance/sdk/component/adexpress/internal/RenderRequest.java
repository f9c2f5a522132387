/*
 * Carries every input for one express render, assembled through the nested Builder: callers chain
 * Builder setters, then build() hands the builder to the constructor, which copies each field into
 * the new request. Render code then reads the template JSON (or fetches it through a listener),
 * the event listener, sizes, timeouts, skip rules and the wobble, twist and shake settings through
 * plain getters. Of the request's own fields, only timeout, skipTime and videoDuration have
 * setters after build, and templateInfo may be filled on its first read.
 */
package com.bytedance.sdk.component.adexpress.internal;

import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;

import org.json.JSONObject;

public class RenderRequest {
    private String adId;
    private String adType;
    private String adxName;
    private int calculationMethod;
    private int calculationTwistMethod;
    private double videoDuration;
    private JSONObject templateInfo;
    /**
     * Fallback source for the template, consulted by templateInfo() only while the templateInfo
     * field is null.
     */
    private ExpressTemplateInfoListener templateListener;
    private RenderEventListener eventListener;
    private int wobbleValue;
    private boolean isNewEngine;
    /**
     * Final, so the builder's choice (default true) is fixed for the request's whole life.
     */
    private final boolean showTopBar;
    /**
     * The true initializer is always overwritten, since the constructor copies the builder's
     * value, which also defaults to true.
     */
    private boolean canUseSensor = true;
    private int timeout;
    private int deepWobbleValue;
    private int twistValue;
    private int skipTime;
    private boolean canSkip;
    private String downloadUrl;
    private long delayRenderTime;
    private String extraInfo;
    private boolean isShowDislike;
    private int videoAdaptation;
    private JSONObject twistConfigJson;
    private JSONObject shakeInteractConfJson;
    private JSONObject twistInteractConfJson;
    private int interactionType;
    private String templateId;
    private Map<String, String> imageInfoMap;
    private int renderThread;
    private boolean isSkipChangeToClose;
    private String imageCacheDir;
    private String expressHost;

    /**
     * Defaults to true when the builder never calls canSkip, as do showTopBar and canUseSensor;
     * isShowDislike, isSkipChangeToClose and newEngine default to false.
     */
    public boolean canSkip() {
        return this.canSkip;
    }

    /**
     * A double that is 0.0 until set by the builder or by setVideoDuration.
     */
    public double getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    // Loads the template lazily from the listener when none was given
    public JSONObject templateInfo() {
        if (this.templateInfo == null && this.templateListener != null) {
            // Caching the answer in the field means the listener is asked once per non-null
            // result; a null answer leaves the field null, so the next call asks again. A template
            // given to the builder means the listener is never asked.
            this.templateInfo = this.templateListener.getTemplateInf();
        }
        return this.templateInfo;
    }

    public String adType() {
        return this.adType;
    }

    /**
     * Returns the listener as stored by Builder.renderEvent after its wrapping call; null when the
     * builder never set one.
     */
    public RenderEventListener renderEvent() {
        return this.eventListener;
    }

    public int timeout() {
        return this.timeout;
    }

    public String adId() {
        return this.adId;
    }

    public String downloadUrl() {
        return this.downloadUrl;
    }

    public String extraInfo() {
        return this.extraInfo;
    }

    public boolean canUseSensor() {
        return this.canUseSensor;
    }

    /**
     * 0 unless the builder or setSkipTime set another value.
     */
    public int getSkipTime() {
        return this.skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public boolean isShowDislike() {
        return this.isShowDislike;
    }

    public int videoAdaptation() {
        return this.videoAdaptation;
    }

    public long delayRenderTime() {
        return this.delayRenderTime;
    }

    public int interactionType() {
        return this.interactionType;
    }

    public String templateId() {
        return this.templateId;
    }

    /**
     * Not copied: the request and the builder that built it share this Map reference; null when
     * never set.
     */
    public Map<String, String> imageInfoMap() {
        return this.imageInfoMap;
    }

    public int renderThread() {
        return this.renderThread;
    }

    public boolean isSkipChangeToClose() {
        return this.isSkipChangeToClose;
    }

    public String imageCacheDir() {
        return this.imageCacheDir;
    }

    /**
     * Replaces the timeout on an already built request; anything reading timeout() afterwards sees
     * the new value, while earlier reads keep the old one.
     */
    public void updateTimeOut(int timeout) {
        this.timeout = timeout;
    }

    public int getWobbleValue() {
        return this.wobbleValue;
    }

    public int getDeepWobbleValue() {
        return this.deepWobbleValue;
    }

    public int getTwistValue() {
        return this.twistValue;
    }

    /**
     * The three JSON configs are shared references as well, each null when the builder never set
     * it.
     */
    public JSONObject getTwistConfigJson() {
        return this.twistConfigJson;
    }

    public JSONObject getShakeInteractConfJson() {
        return this.shakeInteractConfJson;
    }

    public JSONObject getTwistInteractConfJson() {
        return this.twistInteractConfJson;
    }

    /**
     * Every numeric setting, this one included, is 0 when the builder never set it; skipTime alone
     * spells that 0 out.
     */
    public int getCalculationMethod() {
        return this.calculationMethod;
    }

    public int getCalculationTwistMethod() {
        return this.calculationTwistMethod;
    }

    /**
     * Filled by Builder.adxNameValue, whose name does not match this getter's.
     */
    public String getAdxName() {
        return this.adxName;
    }

    public boolean newEngine() {
        return this.isNewEngine;
    }

    public String expressHost() {
        return this.expressHost;
    }

    public boolean isShowTopBar() {
        return this.showTopBar;
    }

    /**
     * Copies each builder field by plain assignment, so later builder calls do not reach this
     * request, though JSON objects and the image map stay shared with the builder. A null builder
     * throws NullPointerException at the first field read.
     */
    public RenderRequest(Builder builder) {
        // templateInfo and templateListener are copied independently; when both are set,
        // templateInfo() returns the given template and never calls the listener.
        this.templateInfo = builder.templateInfo;
        this.templateListener = builder.templateListener;
        this.adType = builder.adType;
        this.eventListener = builder.eventListener;
        this.timeout = builder.timeout;
        this.adId = builder.adId;
        this.downloadUrl = builder.downloadUrl;
        this.extraInfo = builder.extraInfo;
        this.isShowDislike = builder.isShowDislike;
        this.videoAdaptation = builder.videoAdaptation;
        this.delayRenderTime = builder.delayRenderTime;
        this.interactionType = builder.interactionType;
        this.templateId = builder.templateId;
        this.imageInfoMap = builder.imageInfoMap;
        this.renderThread = builder.renderThread;
        this.isSkipChangeToClose = builder.isSkipChangeToClose;
        this.imageCacheDir = builder.imageCacheDir;
        this.wobbleValue = builder.wobbleValue;
        this.deepWobbleValue = builder.deepWobbleValue;
        this.twistValue = builder.twistValue;
        this.calculationMethod = builder.calculationMethod;
        this.calculationTwistMethod = builder.calculationTwistMethod;
        this.adxName = builder.adxName;
        this.videoDuration = builder.videoDuration;
        this.skipTime = builder.skipTime;
        this.canSkip = builder.canSkip;
        this.twistConfigJson = builder.twistConfigJson;
        this.shakeInteractConfJson = builder.shakeInteractConfJson;
        this.twistInteractConfJson = builder.twistInteractConfJson;
        this.isNewEngine = builder.isNewEngine;
        this.expressHost = builder.expressHost;
        this.showTopBar = builder.showTopBar;
        this.canUseSensor = builder.canUseSensor;
    }

    /**
     * Each setter stores one value and returns this for chaining; the builder can be reused, with
     * each build() reading its current values.
     */
    public static class Builder {
        private int videoAdaptation;
        private RenderEventListener eventListener;
        private String adType;
        private int timeout;
        private ExpressTemplateInfoListener templateListener;
        private JSONObject templateInfo;
        private JSONObject shakeInteractConfJson;
        private JSONObject twistInteractConfJson;
        private JSONObject twistConfigJson;
        private String adId;
        private int wobbleValue;
        private int deepWobbleValue;
        private int twistValue;
        private int calculationMethod;
        private int calculationTwistMethod;
        private String downloadUrl;
        private String extraInfo;
        private boolean isShowDislike;
        private long delayRenderTime;
        private int interactionType;
        private String templateId;
        private int renderThread;
        private Map<String, String> imageInfoMap;
        private boolean isSkipChangeToClose;
        private String imageCacheDir;
        private String adxName;
        private double videoDuration;
        /**
         * Defaults for setters never called: skipping allowed, skip time 0, top bar shown, sensors
         * allowed.
         */
        private boolean canSkip = true;
        private int skipTime = 0;
        private boolean isNewEngine;
        private String expressHost;
        private boolean showTopBar = true;
        private boolean canUseSensor = true;

        public Builder canUseSensor(boolean canUseSensor) {
            this.canUseSensor = canUseSensor;
            return this;
        }

        public Builder() {
        }

        public Builder templateInfo(JSONObject templateInfo) {
            this.templateInfo = templateInfo;
            return this;
        }

        public Builder templateInfoListener(ExpressTemplateInfoListener expressTemplateInfoListener) {
            // Only this setter, renderEvent and imageInfoMap pass their argument through
            // ZeusTransformUtils.wrapperContextForParams before storing it; the rest store the raw
            // value.
            this.templateListener = (ExpressTemplateInfoListener) ZeusTransformUtils.wrapperContextForParams(expressTemplateInfoListener, ExpressTemplateInfoListener.class, "com.brareto.kv");
            return this;
        }

        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public Builder adType(String adType) {
            this.adType = adType;
            return this;
        }

        public Builder renderEvent(RenderEventListener renderEventListener) {
            this.eventListener = (RenderEventListener) ZeusTransformUtils.wrapperContextForParams(renderEventListener, RenderEventListener.class, "com.brareto.kv");
            return this;
        }

        /**
         * Stored as given with no range check; 0 when never called, and
         * RenderRequest.updateTimeOut can replace it after build.
         */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder adId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder extraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder showDislike(boolean isShowDislike) {
            this.isShowDislike = isShowDislike;
            return this;
        }

        public Builder showTopBar(boolean showTopBar) {
            this.showTopBar = showTopBar;
            return this;
        }

        public Builder videoAdaptation(int videoAdaptation) {
            this.videoAdaptation = videoAdaptation;
            return this;
        }

        public Builder delayRenderTime(long delayRenderTime) {
            this.delayRenderTime = delayRenderTime;
            return this;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder imageInfoMap(Map<String, String> map) {
            this.imageInfoMap = (Map) ZeusTransformUtils.wrapperContextForParams(map, Map.class, "com.brareto.kv");
            return this;
        }

        public Builder renderThread(int renderThread) {
            this.renderThread = renderThread;
            return this;
        }

        public Builder isSkipChangeToClose(boolean isSkipChangeToClose) {
            this.isSkipChangeToClose = isSkipChangeToClose;
            return this;
        }

        public Builder imageCacheDir(String imageCacheDir) {
            this.imageCacheDir = imageCacheDir;
            return this;
        }

        public Builder wobbleValue(int wobbleValue) {
            this.wobbleValue = wobbleValue;
            return this;
        }

        public Builder deepWobbleValue(int deepWobbleValue) {
            this.deepWobbleValue = deepWobbleValue;
            return this;
        }

        public Builder twistValue(int twistValue) {
            this.twistValue = twistValue;
            return this;
        }

        public Builder calculationMethod(int calculationMethod) {
            this.calculationMethod = calculationMethod;
            return this;
        }

        public Builder calculationTwistMethod(int calculationTwistMethod) {
            this.calculationTwistMethod = calculationTwistMethod;
            return this;
        }

        public Builder adxNameValue(String adxName) {
            this.adxName = adxName;
            return this;
        }

        public Builder skipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder newEngine(boolean isNewEngine) {
            this.isNewEngine = isNewEngine;
            return this;
        }

        public Builder expressHost(String expressHost) {
            this.expressHost = expressHost;
            return this;
        }

        /**
         * May be called more than once; each call makes a new request from the builder's values at
         * that moment.
         */
        public RenderRequest build() {
            return new RenderRequest(this);
        }

        /**
         * RenderRequest.setVideoDuration can override this value after build.
         */
        public Builder videoDuration(double videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public Builder twistConfigJson(JSONObject twistConfigJson) {
            this.twistConfigJson = twistConfigJson;
            return this;
        }

        public Builder shakeInteractConfJson(JSONObject shakeInteractConfJson) {
            this.shakeInteractConfJson = shakeInteractConfJson;
            return this;
        }

        public Builder twistInteractConfJson(JSONObject twistInteractConfJson) {
            this.twistInteractConfJson = twistInteractConfJson;
            return this;
        }
    }
}
