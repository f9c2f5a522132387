package com.cyvalio.sdk.entity;

/**
 * The logged-in user that the game receives. On the SDK's server the account name is the user's
 * id, so userId and userName are the same.
 */
public class UserInfo {

    public String deviceId;
    public String userId;
    public String userName;
    public String token;
    public String channelId;

    public UserInfo(String deviceId, String userId, String token, String channelId) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userName = userId;
        this.token = token;
        this.channelId = channelId;
    }
}
