package com.cyvalio.sdk.entity;

/**
 * The logged-in user's real-name state: "1" verified, "2" in progress, "3" refused, else none.
 */
public class RealNameInfo {

    public final String uid;
    public final String realName;
    public final String idNumber;
    public final String realNameState;

    public RealNameInfo(String uid, String realName, String idNumber, String realNameState) {
        this.uid = uid;
        this.realName = realName;
        this.idNumber = idNumber;
        this.realNameState = realNameState;
    }
}
