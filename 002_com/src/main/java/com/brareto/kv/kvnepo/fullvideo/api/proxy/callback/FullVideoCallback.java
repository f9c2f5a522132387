package com.brareto.kv.kvnepo.fullvideo.api.proxy.callback;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's callback for a full-screen video ad.
 */
public class FullVideoCallback extends AdCallback {

    public FullVideoCallback(Function<Object, Object> callback) {
        super(callback);
    }
}
