package com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback;

import java.util.function.Function;

/**
 * A callback of the host, reached through the Function the host handed over.
 */
public class AdCallback implements Function<Object, Object> {

    private final Function<Object, Object> callback;

    public AdCallback(Function<Object, Object> callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(Object args) {
        return callback.apply(args);
    }
}
