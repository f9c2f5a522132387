package com.renberix.sdk.reward;

import java.util.Map;

/** Stand-in for the ToBid ad SDK's reward-ad request: the placement it is for. */
public class TBVivaRewardRequest {

    final String placementId;

    public TBVivaRewardRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
