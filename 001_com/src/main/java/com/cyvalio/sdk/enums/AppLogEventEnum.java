package com.cyvalio.sdk.enums;

/**
 * Events that the app-log channels record.
 */
public enum AppLogEventEnum {
    REGISTER, LOGIN, ROLE, PAY
}
