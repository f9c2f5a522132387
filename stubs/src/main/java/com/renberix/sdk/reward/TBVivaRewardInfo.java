package com.renberix.sdk.reward;

/** Stand-in for the ToBid ad SDK's reward info; its callers use it as a type only. */
public class TBVivaRewardInfo {
}
