package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.brareto.kv.kvnepo.interaction.api.proxy.listener.AdInteractionListener;

/**
 * Parent of the video ad handlers: it holds no values of its own, so a subclass's value set starts
 * from an empty array, and it takes the interaction listener that a subclass wraps.
 */
public abstract class BaseVideoHandler extends BaseAdHandler {

    public SparseArray<Object> getValues() {
        return new SparseArray<>();
    }

    public abstract void setInteractionListener(AdInteractionListener listener);
}
