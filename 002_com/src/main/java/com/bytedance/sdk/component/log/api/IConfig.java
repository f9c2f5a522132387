package com.bytedance.sdk.component.log.api;

/**
 * The host's settings for the ad log.
 */
public interface IConfig {
    IAdLogDepend getAdLogDepend();
}
