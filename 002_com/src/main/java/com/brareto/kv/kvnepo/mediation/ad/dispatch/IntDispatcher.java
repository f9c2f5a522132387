package com.brareto.kv.kvnepo.mediation.ad.dispatch;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps op codes 271021 to 271034 onto the abstract getters. Every result is a boxed Integer except
 * 271034, which returns the counters map.
 */
public abstract class IntDispatcher implements Function<Object, Object> {

    private PluginValueSet cachedValues;
    @Override
    public Object apply(Object argument) {
        SparseArray<Object> sparseArray = (SparseArray<Object>) ZeusTransformUtils.preCheckCast(argument, SparseArray.class, "com.brareto.kv");
        return dispatch(sparseArray);
    }
    
    /**
     * Build a PluginValueSet from a fresh builder.
     * @return the built PluginValueSet
     */
    private PluginValueSet createValueSet() {
        // This method is private here, unlike in StringDispatcher, so subclasses cannot change the
        // value set returned for -99999986.
        return PluginRegistry.create().build();
    }
    
    /**
     * Dispatch a call by its operation code.
     * @param args SparseArray containing method arguments
     * @return Result of the dispatched method call
     */
    public Object dispatch(SparseArray<Object> args) {
        // Null arguments yield null before any getter runs.
        if (args == null) return null;
        
        final PluginValueSet values = PluginRegistry.wrap(args).build();
        // -99999987 holds the operation code, -99999985 the expected result type
        int opCode = values.intValue(-99999987);
        Class<?> targetType = (Class<?>) ZeusTransformUtils.preCheckCast(values.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        switch (opCode) {
            // Each int getter is autoboxed, so these cases never return null.
            case 271021: return getCode();
            case 271022 : return getType();
            case 271023 : return getOffset();
            case 271024 : return getPriority();
            case 271025 : return getSize();
            case 271026 : return getDuration();
            case 271027 : return getWidth();
            case 271028 : return getHeight();
            case 271029 : return getLevel();
            case 271030: return getLimit();
            case 271031: return getDepth();
            case 271032: return getRetryCount();
            case 271033: return getIndex();
            // The map is returned exactly as the subclass gives it, with no copy or null check on
            // this side.
            case 271034: return getCounters();
            case -99999986: {
                // Return the lazily created value set
                if (cachedValues != null) {
                    return cachedValues.sparseArray();
                }
                cachedValues = createValueSet();
                return cachedValues.sparseArray();
            }
        }
        // Unmatched codes reach handleUnknown and then return null.
        handleUnknown(opCode, values, targetType);
        return null;
    }
    
    public abstract int getCode();

    public abstract int getType();
    public abstract int getOffset();
    
    public abstract int getIndex();
    public abstract int getRetryCount();

    public abstract int getSize();
    public abstract int getWidth();
    public abstract int getHeight();
    public abstract int getDepth();
    
    public abstract int getLevel();
    public abstract int getDuration();

    public abstract int getPriority();
    public abstract int getLimit();
    public abstract Map<String, Integer> getCounters();
    
    /**
     * Handle unknown method calls.
     * @param opCode The operation code
     * @param values PluginValueSet with arguments
     * @param targetType Target type
     */
    public void handleUnknown(int opCode, PluginValueSet values, Class<?> targetType) {
        PluginValueSet wrapped = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(values, PluginValueSet.class, "com.brareto.kv");
    }

}
