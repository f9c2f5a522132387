package com.taptap.sdk;

/**
 * Stand-in for the TapTap SDK (no TapTap service is reachable here): the login settings
 * handed to TapLoginHelper.init.
 */
public class LoginSdkConfig {

    public final boolean switchAccount;
    public final boolean completeProfile;
    public final RegionType regionType;

    public LoginSdkConfig(boolean switchAccount, boolean completeProfile, RegionType regionType) {
        this.switchAccount = switchAccount;
        this.completeProfile = completeProfile;
        this.regionType = regionType;
    }
}
