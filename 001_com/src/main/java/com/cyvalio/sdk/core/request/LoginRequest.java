package com.cyvalio.sdk.core.request;

/**
 * A login: account (or phone, or third-party user id) with its password, SMS code or token.
 */
public class LoginRequest {

    public String username;
    public String password;
    public int type;
    public String mobile;
    public String uid;

    public LoginRequest(String username, String password, int type, String mobile, String uid) {
        this.username = username;
        this.password = password;
        this.type = type;
        this.mobile = mobile;
        this.uid = uid;
    }
}
