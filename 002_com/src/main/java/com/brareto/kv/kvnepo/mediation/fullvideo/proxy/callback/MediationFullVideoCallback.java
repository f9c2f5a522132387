package com.brareto.kv.kvnepo.mediation.fullvideo.proxy.callback;

import com.brareto.kv.kvnepo.fullvideo.api.proxy.callback.FullVideoCallback;

import java.util.function.Function;

/**
 * The host's callback for a full-screen video ad served through mediation.
 */
public class MediationFullVideoCallback extends FullVideoCallback {

    public MediationFullVideoCallback(Function<Object, Object> callback) {
        super(callback);
    }
}
