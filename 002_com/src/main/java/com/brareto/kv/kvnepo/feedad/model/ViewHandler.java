/*
 * Bridges a feed view ad implementation to a plugin caller through integer-keyed SparseArray
 * messages. handleCall reads the method id from the wrapped array and dispatches on it. One id
 * returns a cached value set holding four view getters, six ids run void operations and then
 * afterCall, id 110110 returns getAdInfo() directly, and every other id is delegated to
 * PluginHandler. Listener arguments arrive as Function objects in slot 0 and are wrapped in typed
 * listener classes.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.bridge.feedad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.mediation.manager.adapter.ad.info.ViewAdInfo;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class ViewHandler extends PluginHandler {

    @Override
    public Object apply(Object o) {
        return handleCall((SparseArray) ZeusTransformUtils.preCheckCast(o, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * Built once by getValueSet and reused; it holds wrapped suppliers under ids 110001, 110003,
     * 110004 and 110005, so no entry exists for 110002.
     */
    private PluginValueSet valueSet;

    public PluginValueSet getValueSet() {
        return valueSet != null ? valueSet : (valueSet = buildValueSet());
    }

    private PluginValueSet buildValueSet() {
        PluginRegistry registry = PluginRegistry.create();
        registry.put(110001, ProviderWrapper.wrap(new Supplier<View>() { @Override public View get() { return getView(); } }));
        registry.put(110003, ProviderWrapper.wrap(new Supplier<View>() { @Override public View get() { return getContainerView(); } }));
        // getMode returns an int that the Supplier<Integer> autoboxes.
        registry.put(110004, ProviderWrapper.wrap(new Supplier<Integer>() { @Override public Integer get() { return getMode(); } }));
        registry.put(110005, ProviderWrapper.wrap(new Supplier<Map<String, Object>>() { @Override public Map<String, Object> get() { return getParams(); } }));
        return registry.build();
    }

    @Override
    public Object handleCall(SparseArray<Object> methodData) {
        if(methodData == null) return null;
        // Slot -99999987 holds the method id and -99999985 the result class; both are read before
        // dispatch, and resultClass is later handed to afterCall.
        PluginValueSet valueSet = PluginRegistry.wrap(methodData).build();
        int methodId = valueSet.intValue(-99999987);
        Class<Object> resultClass = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        // Cases that break rather than return all continue to afterCall; the value-set case,
        // getAdInfo and the default return early and skip it.
        switch (methodId) {
            case -99999986: {
                return getValueSet().sparseArray();
            }
            // refresh takes no arguments, so no slot other than the method id and result class is
            // read.
            case 110101: {
                // refresh
                refresh();
            } break;
            case 110102: {
                // setEventListener
                setEventListener(new AdMonitorListener(
                    (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
            } break;
            case 110103: {
                // setViewEventListener
                setViewEventListener(new com.brareto.kv.kvnepo.view.api.callback.listener.ViewEventListener(
                    (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
            } break;
            case 110106: {
                // setViewStateListener
                setViewStateListener(new com.brareto.kv.kvnepo.view.api.callback.listener.ViewStateListener(
                    (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
            } break;
            // attach takes only the container from slot 0, while 110109 also reads an Activity
            // from slot 1 for attachTo.
            case 110108: {
                // attach
                attach((ViewGroup) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, ViewGroup.class), ViewGroup.class, "com.brareto.kv"));
            } break;
            case 110109: {
                // attachTo
                attachTo((ViewGroup) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, ViewGroup.class), ViewGroup.class, "com.brareto.kv"),
                        (Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(1, Activity.class), Activity.class, "com.brareto.kv"));
            } break;
            case 110110: {
                // Returns the ViewAdInfo object itself; afterCall is not run for this id.
                return getAdInfo();
            }
            default:
                // Unknown ids go to PluginHandler.handleCall with the original array, not the
                // rebuilt value set.
                return super.handleCall(methodData);
        }
        // Reached only after one of the six void operations, so the caller always receives null
        // for them.
        afterCall(methodId, valueSet, resultClass);
        return null;
    }

    /**
     * These four getters back the value-set suppliers; each is called when its supplier's get()
     * runs.
     */
    public abstract View getView();
    public abstract View getContainerView();
    public abstract Map<String, Object> getParams();
    public abstract int getMode();
    public abstract void refresh();
    public abstract void attach(ViewGroup container);
    public abstract void attachTo(ViewGroup container, Activity activity);
    public abstract void setEventListener(AdMonitorListener listener);
    public abstract void setViewEventListener(com.brareto.kv.kvnepo.view.api.callback.listener.ViewEventListener listener);
    public abstract void setViewStateListener(com.brareto.kv.kvnepo.view.api.callback.listener.ViewStateListener listener);
    public abstract ViewAdInfo getAdInfo();

    @Override
    public void afterCall(int methodId, PluginValueSet valueSet, Class resultClass) {
        // Only wraps the parameters' context; the wrapped set is not used further.
        PluginValueSet wrapped = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class,
                "com.brareto.kv");
    }

}
