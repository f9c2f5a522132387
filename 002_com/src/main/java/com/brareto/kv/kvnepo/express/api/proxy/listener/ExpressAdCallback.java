package com.brareto.kv.kvnepo.express.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's callback for an express ad.
 */
public class ExpressAdCallback extends AdCallback {

    public ExpressAdCallback(Function<Object, Object> callback) {
        super(callback);
    }
}
