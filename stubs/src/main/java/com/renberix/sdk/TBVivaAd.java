package com.renberix.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK behind ToBid (a reward-video ad service). No ad service is reachable
 * here. The ad platform's side is PLACEMENTS: the placement ids set up for each app id, filled by
 * the host (the start program, tests). Started with an app id, the SDK loads ads for that app's
 * placements only (see reward.TBVivaReward).
 */
public class TBVivaAd {

    /** The ad platform: app id to the placement ids set up for it. */
    public static final Map<String, Set<String>> PLACEMENTS = new ConcurrentHashMap<>();

    private static final TBVivaAd INSTANCE = new TBVivaAd();

    public String appId;
    public boolean adult;
    public boolean personalizedAdvertisingOn;
    public boolean debugEnable;
    public Map<String, String> customMap;

    public static TBVivaAd sharedAds() {
        return INSTANCE;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setDebugEnable(boolean enable) {
        this.debugEnable = enable;
    }

    public void startWithAppId(Activity activity, String appId) {
        this.appId = appId;
    }

    public void initCustomMap(HashMap<String, String> customMap) {
        this.customMap = customMap;
    }

    /** Whether the started app has this placement on the ad platform. */
    public boolean knowsPlacement(String placementId) {
        Set<String> ids = appId == null ? null : PLACEMENTS.get(appId);
        return ids != null && ids.contains(placementId);
    }
}
