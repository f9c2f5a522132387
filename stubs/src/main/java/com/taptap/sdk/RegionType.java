package com.taptap.sdk;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the login region.
 */
public enum RegionType {
    CN
}
