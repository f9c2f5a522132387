package com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback;

import java.util.function.Function;

/**
 * The host's callback for a rendered native ad.
 */
public class NativeAdCallback extends AdCallback {

    public NativeAdCallback(Function<Object, Object> callback) {
        super(callback);
    }
}
