package com.renberix.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renberix.sdk.TBVivaAd;
import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * Stand-in for the ToBid ad SDK's reward-video ad. A load answers after a moment on the main
 * thread: loaded when the started app has the request's placement, else a load error. Showing a
 * loaded ad plays it: play start, then after a moment play end, the reward and the close.
 */
public class TBVivaReward {

    private static final long MOMENT_MS = 300;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TBVivaRewardRequest request;
    private TBVivaRewardListener listener;
    private boolean loaded;

    public TBVivaReward(Activity activity, TBVivaRewardRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(TBVivaRewardListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.postDelayed(() -> {
            if (TBVivaAd.sharedAds().knowsPlacement(request.placementId)) {
                loaded = true;
                listener.onVideoAdLoadSuccess(request.placementId);
            } else {
                listener.onVideoAdLoadError(new TBVivaError("unknown placement: " + request.placementId), request.placementId);
            }
        }, MOMENT_MS);
    }

    public void show(Activity activity, HashMap<String, Object> options) {
        if (!loaded) {
            main.post(() -> listener.onVideoAdPlayError(new TBVivaError("no ad loaded"), request.placementId));
            return;
        }
        loaded = false;
        AdInfo adInfo = new AdInfo();
        main.post(() -> listener.onVideoAdPlayStart(adInfo));
        main.postDelayed(() -> {
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new TBVivaRewardInfo());
            listener.onVideoAdClosed(adInfo);
        }, MOMENT_MS);
    }
}
