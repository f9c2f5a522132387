package com.cyvalio.sdk.core.model;

/**
 * A third-party account bound to the user, as the login reply lists it.
 */
public class LoginBindInfo {

    public int type;
    public String openId;
    public String name;
}
