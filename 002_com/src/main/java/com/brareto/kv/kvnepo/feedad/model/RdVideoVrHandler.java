/*
 * Bridges a VR video ad implementation to a plugin caller that speaks in SparseArray messages
 * keyed by integers. apply casts the incoming object and hands it to handleCall, which reads the
 * method id and dispatches on it. One id returns a lazily built value set of four getters, seven
 * ids call the abstract setters, show methods and info getter, and any other id goes to
 * PluginHandler.handleCall. Listener arguments arrive as raw Function objects in slot 0 and are
 * wrapped in typed listener classes before the subclass sees them.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.bridge.feedad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info.RdVrAdInfo;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class RdVideoVrHandler extends PluginHandler {

    @Override
    public Object apply(Object o) {
        return handleCall((SparseArray) ZeusTransformUtils.preCheckCast(o, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * Cached after the first getValueSet call; it holds the wrapped suppliers for ids 120001 to
     * 120004, one per abstract getter.
     */
    private PluginValueSet valueSet;

    public PluginValueSet getValueSet() {
        return valueSet != null ? valueSet : (valueSet = buildValueSet());
    }

    private PluginValueSet buildValueSet() {
        PluginRegistry registry = PluginRegistry.create();
        // getVrStatus, getRdVideoVrType and getRequestTime return primitives, which these
        // suppliers autobox to Integer and Long.
        registry.put(120001, ProviderWrapper.wrap(new Supplier<Integer>() { @Override public Integer get() { return getVrStatus(); } }));
        registry.put(120002, ProviderWrapper.wrap(new Supplier<Map<String, Object>>() { @Override public Map<String, Object> get() { return getExtraInfo(); } }));
        registry.put(120003, ProviderWrapper.wrap(new Supplier<Integer>() { @Override public Integer get() { return getRdVideoVrType(); } }));
        registry.put(120004, ProviderWrapper.wrap(new Supplier<Long>() { @Override public Long get() { return getRequestTime(); } }));
        return registry.build();
    }

    @Override
    public Object handleCall(SparseArray<Object> methodData) {
        if(methodData == null) return null;
        // The raw array is rewrapped so its slots can be read by key; slot -99999987 carries the
        // method id and -99999985 the result class.
        PluginValueSet valueSet = PluginRegistry.wrap(methodData).build();
        int methodId = valueSet.intValue(-99999987);
        Class<Object> resultClass = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        switch (methodId) {
            // Each call returns getValueSet().sparseArray() of the same cached value set.
            case -99999986: return getValueSet().sparseArray();
            // The Function in slot 0 is cast and wrapped in VrInteractionListener; 120102 wraps it
            // in the same class but passes it to the close setter.
            case 120101: {
                // setRdVrInteractionListener
                setRdVrInteractionListener(
                    new com.brareto.kv.kvnepo.vr.api.callback.listener.VrInteractionListener(
                        (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                return null;
            }
            case 120102: {
                // setRdVrCloseListener
                setRdVrCloseListener(
                    new com.brareto.kv.kvnepo.vr.api.callback.listener.VrInteractionListener(
                        (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                return null;
            }
            case 120103: {
                // setRdVrAdListener
                setRdVrAdListener(new com.brareto.kv.kvnepo.vr.api.callback.listener.VrAdListener(
                    (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                return null;
            }
            case 120104: {
                // setRdVrEventListener
                setRdVrEventListener(new AdMonitorListener(
                    (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                return null;
            }
            // Ids 120105 and 120106 both reach showRdVideoVr; the id, not the argument count,
            // selects the one-argument or three-argument overload.
            case 120105: {
                // showRdVideoVr
                showRdVideoVr((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"));
                return null;
            }
            // Slot 0 must hold an Activity and slot 2 a String, while slot 1 is passed on as a
            // plain Object with no cast.
            case 120106: {
                // showRdVideoVr
                showRdVideoVr((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"),
                        valueSet.objectValue(1, Object.class),
                        (String) ZeusTransformUtils.preCheckCast(valueSet.objectValue(2, String.class), String.class, "com.brareto.kv"));
                return null;
            }
            // Unlike the setters, which all return null, this case returns the subclass's
            // RdVrAdInfo object itself to the caller.
            case 121109: {
                // getRdVrAdInfo
                return getRdVrAdInfo();
            }
        }
        // Ids not matched above fall through to PluginHandler.handleCall with the original,
        // unwrapped array.
        return super.handleCall(methodData);
    }

    public abstract int getVrStatus();
    public abstract Map<String, Object> getExtraInfo();
    public abstract int getRdVideoVrType();
    public abstract long getRequestTime();
    public abstract void setRdVrInteractionListener(com.brareto.kv.kvnepo.vr.api.callback.listener.VrInteractionListener listener);
    public abstract void setRdVrCloseListener(com.brareto.kv.kvnepo.vr.api.callback.listener.VrInteractionListener listener);
    public abstract void setRdVrAdListener(com.brareto.kv.kvnepo.vr.api.callback.listener.VrAdListener listener);
    public abstract void setRdVrEventListener(AdMonitorListener listener);
    public abstract void showRdVideoVr(Activity activity);
    public abstract void showRdVideoVr(Activity activity, Object event, String rewardId);
    public abstract RdVrAdInfo getRdVrAdInfo();

    @Override
    public void afterCall(int methodId, PluginValueSet valueSet, Class resultClass) {
        // Only wraps the parameters' context; the wrapped set is not used further.
        PluginValueSet wrapped = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class,
                "com.brareto.kv");
    }

}
