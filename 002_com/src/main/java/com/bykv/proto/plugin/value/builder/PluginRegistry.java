package com.bykv.proto.plugin.value.builder;

import android.util.SparseArray;

import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;

import java.util.function.Function;

/**
 * Builds a PluginValueSet, from nothing or around an array that came in.
 */
public class PluginRegistry {

    /**
     * Stands for a missing remote object: it knows no value, so it answers null, or false where a
     * boolean is expected.
     */
    public static final Function<SparseArray<Object>, Object> DEFAULT_DELEGATE = new Function<SparseArray<Object>, Object>() {
        @Override
        public Object apply(SparseArray<Object> values) {
            return values.get(-99999985) == Boolean.TYPE ? Boolean.FALSE : null;
        }
    };

    private final SparseArray<Object> values;

    private PluginRegistry(SparseArray<Object> values) {
        this.values = values;
    }

    public static PluginRegistry create() {
        return new PluginRegistry(new SparseArray<>());
    }

    public static PluginRegistry wrap(SparseArray<Object> values) {
        return new PluginRegistry(values);
    }

    public PluginRegistry put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public PluginValueSet build() {
        return new PluginValueSet(values);
    }
}
