package com.cyvalio.sdk.enums;

/**
 * How a user logs in: an SDK account, a phone, or a third-party sign-in (values above 2).
 */
public enum UserTypeEnum {
    NULL(0), SDK(1), MOBILE(2), GOOGLE(3), FACEBOOK(4), TAP_TAP(5);

    private final Integer value;

    UserTypeEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    /** The type of this value, or null when there is none. */
    public static UserTypeEnum valueOf(Integer value) {
        for (UserTypeEnum type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
