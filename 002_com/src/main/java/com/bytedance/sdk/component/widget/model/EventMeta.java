/*
 * Mutable holder for a UA policy number, an extra-info string and an ad id. Each value can be read
 * or written through its public field or its getter and setter, with no checks.
 */
package com.bytedance.sdk.component.widget.model;

public class EventMeta {

    /**
     * Unset fields default to 0 for the policy and null for the strings.
     */
    public int uaPolicy;
    public String extInfo;
    public String mAdId;
    public int getUaPolicy() {
        return uaPolicy;
    }

    public void setUaPolicy(int uaPolicy) {
        this.uaPolicy = uaPolicy;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getmAdId() {
        return mAdId;
    }

    public void setmAdId(String mAdId) {
        this.mAdId = mAdId;
    }
}
