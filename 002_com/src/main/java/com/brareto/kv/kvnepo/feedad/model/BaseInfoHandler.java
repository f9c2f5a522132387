/*
 * Exposes five subclass-supplied values (level, count, label, ratio and active flag) as a keyed
 * SparseArray for callers that use a Function-over-SparseArray call protocol. apply casts its
 * argument to SparseArray and hands it to dispatch. dispatch reads the call id and answers only
 * the value-set request. That request returns the array that getValues builds on first use and
 * caches. Subclasses provide the five abstract getters, and only the registered suppliers call
 * them.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class BaseInfoHandler implements Function {

    /**
     * Cache for the value array: it stays null until getValues first runs, and every later call
     * returns that same array.
     */
    private SparseArray<Object> values;

    public SparseArray<Object> getValues() {
        if (values != null) {
            return values;
        }

        return values = buildValues();
    }

    private SparseArray<Object> buildValues() {
        PluginRegistry builder = PluginRegistry.create();

        // Each key maps to a wrapped Supplier that calls the abstract getter whenever its get()
        // runs, rather than holding a value read at build time.
        builder.put(230002, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getLevel();
            }
        }));

        builder.put(230001, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getCount();
            }
        }));

        builder.put(230003, ProviderWrapper.wrap(new Supplier<String>() {
            @Override
            public String get() {
                return getLabel();
            }
        }));

        builder.put(230004, ProviderWrapper.wrap(new Supplier<Double>() {
            @Override
            public Double get() {
                return getRatio();
            }
        }));

        builder.put(230005, ProviderWrapper.wrap(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isActive();
            }
        }));

        return builder.build().sparseArray();
    }


    @Override
    public Object apply(Object t) {
        return dispatch((SparseArray) ZeusTransformUtils.preCheckCast(t, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * A null array yields null, and so does every call id other than -99999986. The five getters
     * are therefore reached only through the suppliers in the value array.
     */
    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }

        int method = PluginRegistry.wrap(values).build().intValue(-99999987);

        // Only the request for the value set is answered here
        switch (method) {
            case -99999986:
                return getValues();
            default:
                break;
        }

        return null;
    }

    public abstract int getLevel();

    public abstract int getCount();

    public abstract String getLabel();

    public abstract double getRatio();

    public abstract boolean isActive();

}
