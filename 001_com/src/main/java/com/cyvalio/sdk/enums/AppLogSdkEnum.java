package com.cyvalio.sdk.enums;

/**
 * The app-log SDKs that sit beside the main channel.
 */
public enum AppLogSdkEnum {
    GOOGLE, FACEBOOK
}
