package com.brareto.kv.kvnepo.util;

import android.util.SparseArray;

import java.util.function.Function;

public class ValueConverter {

    /**
     * A remote object arrives as the Function that answers its calls; anything else gives null.
     */
    @SuppressWarnings("unchecked")
    public static Function<SparseArray<Object>, Object> convert(Object value) {
        return value instanceof Function ? (Function<SparseArray<Object>, Object>) value : null;
    }
}
