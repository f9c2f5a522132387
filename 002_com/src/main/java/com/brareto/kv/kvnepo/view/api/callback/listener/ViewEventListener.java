package com.brareto.kv.kvnepo.view.api.callback.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the events of a view ad.
 */
public class ViewEventListener extends AdCallback {

    public ViewEventListener(Function<Object, Object> callback) {
        super(callback);
    }
}
