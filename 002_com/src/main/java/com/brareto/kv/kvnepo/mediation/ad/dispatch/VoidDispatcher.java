package com.brareto.kv.kvnepo.mediation.ad.dispatch;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.AdCallback;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.function.Function;

/**
 * Dispatcher for void-related methods.
 */
public abstract class VoidDispatcher implements Function<Object, Object> {

    private PluginValueSet cachedValues;

    /**
     * Creates the value set on first use and returns the same instance afterwards. The -99999986
     * code reads it through here.
     */
    public PluginValueSet getValueSet() {
        if (cachedValues != null) {
            return cachedValues;
        }
        cachedValues = createValueSet();
        return cachedValues;
    }

    @Override
    public Object apply(Object args) {
        SparseArray<Object> sparseArray = (SparseArray<Object>) ZeusTransformUtils.preCheckCast(args, SparseArray.class, "com.brareto.kv");
        return dispatch(sparseArray);
    }

    /**
     * Build a PluginValueSet from a fresh builder.
     *
     * @return the built PluginValueSet
     */
    private PluginValueSet createValueSet() {
        return PluginRegistry.create().build();
    }

    /**
     * Dispatch a call by its operation code.
     *
     * @param args SparseArray containing method arguments
     * @return Result of the dispatched method call (usually null for void
     * methods)
     */
    public Object dispatch(SparseArray<Object> args) {
        if (args == null) return null;

        final PluginValueSet values = PluginRegistry.wrap(args).build();
        // -99999987 holds the operation code, -99999985 the expected result type
        int opCode = values.intValue(-99999987);
        Class<?> targetType = (Class<?>) ZeusTransformUtils.preCheckCast(values.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        switch (opCode) {
            // Unlike the String and Int dispatchers, handled codes here also call handleUnknown,
            // after the abstract method has run. An override therefore sees both handled and
            // unmatched codes.
            case 270032:
                execute();
                handleUnknown(opCode, values, targetType);
                return null;

            case 270033:
                // Slot 0 carries the callback function, which is wrapped in an AdCallback before
                // reaching setCallback.
                Function<Object, Object> func = (Function<Object, Object>) ZeusTransformUtils.preCheckCast(values.objectValue(0, Function.class), Function.class, "com.brareto.kv");
                setCallback(new AdCallback(func));
                handleUnknown(opCode, values, targetType);
                return null;

            case -99999986: {
                // Only this case returns something other than null.
                return getValueSet().sparseArray();
            }
        }
        // Any other code also reaches handleUnknown and returns null.
        handleUnknown(opCode, values, targetType);
        return null;
    }

    /**
     * Execute the main operation.
     */
    public abstract void execute();

    /**
     * Set callback for the operation.
     *
     * @param adCallback The callback to set
     */
    public abstract void setCallback(AdCallback adCallback);

    /**
     * Handle operation codes that return nothing.
     *
     * @param opCode The operation code
     * @param values PluginValueSet with arguments
     * @param targetType Target type
     */
    public void handleUnknown(int opCode, PluginValueSet values, Class<?> targetType) {
        PluginValueSet wrapped = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(values, PluginValueSet.class, "com.brareto.kv");
    }
}
