package com.brareto.kv.kvnepo.mediation.ad.dispatch;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;

/**
 * Dispatcher for String-related methods.
 */
public abstract class StringDispatcher implements Function<Object, Object> {
    
    /**
     * Null until the first -99999986 request; from then on that same value set is returned.
     */
    private PluginValueSet cachedValues;
    
    @Override
    public Object apply(Object args) {
        SparseArray<Object> sparseArray = (SparseArray<Object>) ZeusTransformUtils.preCheckCast(args, SparseArray.class, "com.brareto.kv");
        return dispatch(sparseArray);
    }
    
    /**
     * Build a PluginValueSet from a fresh builder.
     * @return the built PluginValueSet
     */
    public PluginValueSet createValueSet() {
        // This method is public and can be overridden here, so a subclass may change what the
        // -99999986 code hands back.
        return PluginRegistry.create().build();
    }
    
    /**
     * Dispatch a call by its operation code.
     * @param args SparseArray containing method arguments
     * @return Result of the dispatched method call
     */
    public Object dispatch(SparseArray<Object> args) {
        // A null argument array returns null without reaching any getter or handleUnknown.
        if (args == null) return null;
        
        // The value set is rebuilt from the array on every call, and nothing from one call is kept
        // for the next.
        final PluginValueSet values = PluginRegistry.wrap(args).build();
        // -99999987 holds the operation code, -99999985 the expected result type
        int opCode = values.intValue(-99999987);
        // The expected type is only passed on to handleUnknown; matched cases ignore it.
        Class<?> targetType = (Class<?>) ZeusTransformUtils.preCheckCast(values.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        switch (opCode) {
            case 271051:
                return getStatus();
            case 271047:
                return getSource();

            case 271035: return getCode();
            case 271036: return getType();
            case 271037: return getTimestamp();
            case 271038: return getId();
                
            case 271039: return getHeaders();

            case 271040: return getTag();
            case 271041: return getLabel();
            case 271042: return getExtras();
            
            case -99999986: {
                // Return the lazily created value set
                if (cachedValues != null) {
                    return cachedValues.sparseArray();
                }
                cachedValues = createValueSet();
                return cachedValues.sparseArray();
            }
        }
        // Codes matching no case go to handleUnknown, and the caller still receives null.
        handleUnknown(opCode, values, targetType);
        return null;
    }
    
    public abstract String getId();
    public abstract String getType();
    public abstract String getLabel();
    
    public abstract String getSource();
    public abstract String getTag();
    public abstract Map<String, Object> getExtras();
    public abstract long getTimestamp();
    public abstract Map<String, String> getHeaders();

    public abstract String getStatus();
    public abstract String getCode();
    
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
