package com.brareto.kv.kvnepo.video.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the events of an ad's video.
 */
public class AdVideoEventListener extends AdCallback {

    public AdVideoEventListener(Function<Object, Object> callback) {
        super(callback);
    }
}
