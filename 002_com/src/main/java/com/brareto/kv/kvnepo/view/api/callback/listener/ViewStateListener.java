package com.brareto.kv.kvnepo.view.api.callback.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the state of a view ad.
 */
public class ViewStateListener extends AdCallback {

    public ViewStateListener(Function<Object, Object> callback) {
        super(callback);
    }
}
