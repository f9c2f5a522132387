package com.brareto.kv.kvnepo.bridge.feedad.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the monitor events of an ad.
 */
public class AdMonitorListener extends AdCallback {

    public AdMonitorListener(Function<Object, Object> callback) {
        super(callback);
    }
}
