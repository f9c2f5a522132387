package com.cyvalio.sdk.sub.entity;

import com.cyvalio.sdk.enums.UserTypeEnum;

/**
 * The user that a third-party sign-in gives back.
 */
public class SubUserInfo {

    public UserTypeEnum thirdAuthType;
    public String thirdUserId;
    public String name;
    public String token;
    public String email;
    public String mobile;
    public String avatar;
    public String unionid;
}
