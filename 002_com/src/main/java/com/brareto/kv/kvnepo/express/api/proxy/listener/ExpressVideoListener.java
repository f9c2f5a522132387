package com.brareto.kv.kvnepo.express.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the video of an express ad.
 */
public class ExpressVideoListener extends AdCallback {

    public ExpressVideoListener(Function<Object, Object> callback) {
        super(callback);
    }
}
