package com.cyvalio.sdk.enums;

/**
 * Which kind of channel SDK an adapter is.
 */
public enum ChannelSdkTypeEnum {
    MQW_SDK
}
