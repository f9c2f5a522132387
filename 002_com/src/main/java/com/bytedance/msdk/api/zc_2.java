package com.bytedance.msdk.api;

/**
 * An ad error: its code and message.
 */
public class zc_2 {
    public final int code;
    public final String msg;

    public zc_2(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
