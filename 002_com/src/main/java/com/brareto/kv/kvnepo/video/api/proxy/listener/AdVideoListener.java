package com.brareto.kv.kvnepo.video.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for an ad's video.
 */
public class AdVideoListener extends AdCallback {

    public AdVideoListener(Function<Object, Object> callback) {
        super(callback);
    }
}
