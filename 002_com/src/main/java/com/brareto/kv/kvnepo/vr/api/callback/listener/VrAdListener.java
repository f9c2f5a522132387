package com.brareto.kv.kvnepo.vr.api.callback.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for a VR video ad.
 */
public class VrAdListener extends AdCallback {

    public VrAdListener(Function<Object, Object> callback) {
        super(callback);
    }
}
