/*
 * Connects a full-screen video ad to SparseArray-based callers. apply casts the input and dispatch
 * switches on the call id to return the cached value set, install a callback or monitor listener,
 * show the ad, or return the ad manager. Ad type, extras, video state and elapsed time are read
 * through suppliers registered once in a PluginValueSet. Unhandled ids go to
 * BaseAdHandler.dispatch with the original array.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.bridge.feedad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.fullvideo.api.proxy.callback.FullVideoCallback;
import com.brareto.kv.kvnepo.mediation.fullvideo.proxy.callback.MediationFullVideoCallback;
import com.brareto.kv.kvnepo.mediation.manager.api.proxy.model.MediationAdManager;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class FullVideoHandler extends BaseAdHandler {
    /**
     * Lazily built value set: the first getValueSet call fills it and later calls return the same
     * instance.
     */
    private PluginValueSet valueSet;

    public PluginValueSet getValueSet() {
        if (valueSet != null) {
            return valueSet;
        }

        return valueSet = buildValueSet();
    }

    private PluginValueSet buildValueSet() {
        PluginRegistry registry = PluginRegistry.create();

        // Keys 130001 to 130004 map to suppliers that call the abstract getters on each get(). For
        // example, 130004 returns getElapsedTime() boxed as a Long.
        registry.put(130001, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getAdType();
            }
        }));

        registry.put(130002, ProviderWrapper.wrap(new Supplier<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return getExtras();
            }
        }));

        registry.put(130003, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getVideoState();
            }
        }));

        registry.put(130004, ProviderWrapper.wrap(new Supplier<Long>() {
            @Override
            public Long get() {
                return getElapsedTime();
            }
        }));

        return registry.build();
    }

    @Override
    public Object apply(Object t) {
        return dispatch((SparseArray) ZeusTransformUtils.preCheckCast(t, SparseArray.class, "com.brareto.kv"));
    }

    @Override
    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }

        PluginValueSet valueSet = PluginRegistry.wrap(values).build();

        // -99999987 carries the call id
        int method = valueSet.intValue(-99999987);

        switch (method) {
            case -99999986:
                return getValueSet().sparseArray();

            case 130101:

                // The int in slot 1 picks the callback type: 1 gives a MediationFullVideoCallback,
                // and any other value, such as 0, gives a plain FullVideoCallback. Both wrap the
                // same Function from slot 0. Because the setter takes a FullVideoCallback, the
                // mediation type must be assignable to it.
                Function handler = (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv");
                int type = valueSet.intValue(1);
                setFullVideoCallback(type == 1 ? new MediationFullVideoCallback(handler) : new FullVideoCallback(handler));
                break;
            case 130102:

                setMonitorListener(new AdMonitorListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                break;
            case 130103:

                showFullVideoVs((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"));
                break;
            case 130104:

                // The three-argument show reads the Activity from slot 0, an untyped show-info
                // object from slot 1 and a reason String from slot 2.
                showFullVideoVs((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"), valueSet.objectValue(1, Object.class), (String) ZeusTransformUtils.preCheckCast(valueSet.objectValue(2, String.class), String.class, "com.brareto.kv"));
                break;
            case 130106:

                // Returns the manager directly. The other handled ids return null after break,
                // with no handleParams call after them.
                return getAdManager();
            default:
                return super.dispatch(values);
        }
        return null;
    }

    @Override
    public void handleParams(int method, PluginValueSet valueSet, Class ret) {
        // Wraps the value set through ZeusTransformUtils into a local; dispatch in this class
        // never calls it.
        PluginValueSet values = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class, "com.brareto.kv");
    }

    public abstract int getAdType();

    public abstract Map<String, Object> getExtras();

    public abstract int getVideoState();

    public abstract long getElapsedTime();

    public abstract void setMonitorListener(AdMonitorListener callback);

    public abstract void showFullVideoVs(Activity activity);

    public abstract void showFullVideoVs(Activity activity, Object showInfo, String reason);

    public abstract void setFullVideoCallback(FullVideoCallback callback);

    public abstract MediationAdManager getAdManager();

}
