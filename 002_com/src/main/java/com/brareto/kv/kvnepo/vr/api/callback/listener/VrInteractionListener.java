package com.brareto.kv.kvnepo.vr.api.callback.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the interactions with a VR video ad.
 */
public class VrInteractionListener extends AdCallback {

    public VrInteractionListener(Function<Object, Object> callback) {
        super(callback);
    }
}
