/*
 * An enum with two constants, INLAND and HONG_KONG.
 */
package com.cyvalio.sdk.core.region;

public enum Region {
    INLAND, HONG_KONG
}
