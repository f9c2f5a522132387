/*
 * Holds one third-party sign-in account: a public field per attribute, a full constructor and
 * getters. SubSdkManager builds one from a sub SDK's user and hands it to
 * LoginManager.performLogin.
 */
package com.cyvalio.sdk.core.model;

/**
 * An account of a third-party sign-in (type is its UserTypeEnum value).
 */
public class ThirdPartyAccount {

    public int type;
    public String userId;
    public String name;
    public String token;
    public String email;
    public String mobile;
    public String avatar;
    public String unionId;

    /**
     * Leaves every field at its default, null for the strings and 0 for type, so the caller fills
     * the public fields itself.
     */
    public ThirdPartyAccount() {
    }

    public ThirdPartyAccount(int type, String userId, String name, String token, String email, String mobile,
            String avatar, String unionId) {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.token = token;
        this.email = email;
        this.mobile = mobile;
        this.avatar = avatar;
        this.unionId = unionId;
    }

    /**
     * unionId has no getter here, so callers read the public field directly.
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
