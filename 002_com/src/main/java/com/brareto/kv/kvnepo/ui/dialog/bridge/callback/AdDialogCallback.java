package com.brareto.kv.kvnepo.ui.dialog.bridge.callback;

import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;

import java.util.function.Function;

/**
 * The host's callback for an ad shown as a splash or dialog.
 */
public class AdDialogCallback extends AdCallback {

    public AdDialogCallback(Function<Object, Object> callback) {
        super(callback);
    }
}
