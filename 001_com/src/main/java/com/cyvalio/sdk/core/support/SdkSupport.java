package com.cyvalio.sdk.core.support;

/**
 * The type of SdkManager2's sdkSupport field, which nothing sets.
 */
public class SdkSupport {
}
