/*
 * Error value that passes its code and message to zc_2 and also keeps a media id and a media type,
 * returned by zc() and hx().
 */
package com.bytedance.msdk.api.hx;

import com.bytedance.msdk.api.zc_2;

public class hx extends zc_2 {
    private String mediaId;
    private String mediaType;

    public hx(int code, String msg, String mediaId, String mediaType) {
        super(code, msg);
        this.mediaId = mediaId;
        this.mediaType = mediaType;
    }

    public String zc() {
        return mediaId;
    }

    public String hx() {
        return mediaType;
    }
}
