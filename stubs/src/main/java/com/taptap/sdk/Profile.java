package com.taptap.sdk;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the profile of a
 * signed-in TapTap user.
 */
public class Profile {

    private final String openid;
    private final String unionid;
    private final String name;
    private final String avatar;

    Profile(String openid, String unionid, String name, String avatar) {
        this.openid = openid;
        this.unionid = unionid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
