package com.brareto.kv.kvnepo.interaction.api.proxy.listener;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's listener for the interactions with an ad.
 */
public class AdInteractionListener extends AdCallback {

    public AdInteractionListener(Function<Object, Object> callback) {
        super(callback);
    }
}
