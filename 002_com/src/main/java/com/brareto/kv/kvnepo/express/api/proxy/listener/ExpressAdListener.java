package com.brareto.kv.kvnepo.express.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for an express ad's events.
 */
public class ExpressAdListener extends AdCallback {

    public ExpressAdListener(Function<Object, Object> callback) {
        super(callback);
    }
}
