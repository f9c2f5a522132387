package com.renberix.sdk.reward;

import com.renberix.sdk.TBVivaError;
import com.renberix.sdk.models.AdInfo;

/** Stand-in for the ToBid ad SDK's reward-ad callbacks (all called on the main thread). */
public interface TBVivaRewardListener {

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(TBVivaError error, String placementId);

    void onVideoAdPlayStart(AdInfo adInfo);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoAdPlayError(TBVivaError error, String placementId);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoRewarded(AdInfo adInfo, TBVivaRewardInfo rewardInfo);

    void onVideoAdClosed(AdInfo adInfo);
}
