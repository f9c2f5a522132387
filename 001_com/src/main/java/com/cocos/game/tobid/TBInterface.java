package com.cocos.game.tobid;

/**
 * Names of the script events of the reward-video ad: from script SetTobidParameter, LoadRewardAd,
 * ShowRewardAd; to script RewardAdLoadResult ("1" loaded, "0" failed), ShowRewardAdStart,
 * RewardAdFinish ("1" rewarded), RewardAdClose.
 */
public interface TBInterface {

    String SetTobidParameter = "SetTobidParameter";
    String LoadRewardAd = "LoadRewardAd";
    String ShowRewardAd = "ShowRewardAd";
    String RewardAdLoadResult = "RewardAdLoadResult";
    String ShowRewardAdStart = "ShowRewardAdStart";
    String RewardAdFinish = "RewardAdFinish";
    String RewardAdClose = "RewardAdClose";
}
