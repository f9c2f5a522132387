package com.brareto.kv.kvnepo.mediation.ad.api.proxy.listener;

import com.brareto.kv.kvnepo.interaction.api.proxy.listener.AdInteractionListener;

import java.util.function.Function;

/**
 * The host's listener for the interactions with an ad served through mediation.
 */
public class MediationAdListener extends AdInteractionListener {

    public MediationAdListener(Function<Object, Object> callback) {
        super(callback);
    }
}
