package com.brareto.kv.kvnepo.feedad;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Hands a getter to the host as a Function: each apply reads the getter's value at that moment.
 */
public class ProviderWrapper implements Function<Object, Object> {

    private final Supplier<?> supplier;

    private ProviderWrapper(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public static Object wrap(Supplier<?> supplier) {
        return new ProviderWrapper(supplier);
    }

    @Override
    public Object apply(Object args) {
        return supplier.get();
    }
}
