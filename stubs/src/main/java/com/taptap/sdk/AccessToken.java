package com.taptap.sdk;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the access token of
 * a signed-in TapTap user.
 */
public class AccessToken {

    public String kid;
    public String access_token;
    public String token_type;
    public String mac_key;
    public String mac_algorithm;
}
