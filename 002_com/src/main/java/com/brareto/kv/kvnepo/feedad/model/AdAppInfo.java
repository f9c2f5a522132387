/*
 * Exposes one list-valued getter to a plugin caller through an integer-keyed SparseArray protocol.
 * apply casts its argument and passes it to handleCall. handleCall reads a method id from the
 * incoming set and, for the one id it recognises, returns a lazily built SparseArray whose entry
 * 243001 wraps a supplier of getItems().
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class AdAppInfo implements Function {

    @Override
    public Object apply(Object o) {
        return handleCall((SparseArray) ZeusTransformUtils.preCheckCast(o, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * Built on the first getResult call and reused afterwards, so every later request returns the
     * same SparseArray instance.
     */
    private SparseArray<Object> cachedResult;
    public SparseArray<Object> getResult() {
        return cachedResult != null ? cachedResult : (cachedResult = buildResult());
    }

    private SparseArray<Object> buildResult() {
        PluginRegistry builder = PluginRegistry.create();
        // The anonymous Supplier calls the subclass's getItems() each time its get() runs.
        builder.put(243001, ProviderWrapper.wrap(new Supplier<List<com.brareto.kv.kvnepo.feedad.model.RemoteValueProxy>>() { @Override public List<com.brareto.kv.kvnepo.feedad.model.RemoteValueProxy> get() { return getItems(); } }));
        return builder.build().sparseArray();
    }

    public Object handleCall(SparseArray<Object> methodData) {
        if(methodData == null) return null;
        PluginValueSet valueSet = PluginRegistry.wrap(methodData).build();
        int methodId = valueSet.intValue(-99999987);
        Class<Object> resultClass = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        // Null input and every method id except -99999986 yield null.
        switch (methodId) {
            case -99999986: return getResult();
        }
        return null;
    }

    public abstract List<com.brareto.kv.kvnepo.feedad.model.RemoteValueProxy> getItems();

}
