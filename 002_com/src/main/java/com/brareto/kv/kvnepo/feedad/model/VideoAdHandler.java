/*
 * Extends a video handler for the SparseArray call protocol. getValues layers four more suppliers
 * (score, player config, status and retry count) onto the parent's value array and caches the
 * result. dispatch answers the value-set request with that combined array. It also installs
 * interaction, video and video-event listeners built around caller Functions, and sends every
 * other id to BaseVideoHandler.dispatch.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.interaction.api.proxy.listener.AdInteractionListener;
import com.brareto.kv.kvnepo.mediation.ad.api.proxy.listener.MediationAdListener;
import com.brareto.kv.kvnepo.video.api.proxy.listener.AdVideoEventListener;
import com.brareto.kv.kvnepo.video.api.proxy.listener.AdVideoListener;
import com.brareto.kv.kvnepo.video.api.proxy.model.AdPlayerInfo;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class VideoAdHandler extends BaseVideoHandler {

    /**
     * This class's own cache, filled by the first getValues call and returned unchanged
     * afterwards.
     */
    private SparseArray<Object> values;

    @Override
    public Object apply(Object t) {
        return dispatch((SparseArray) ZeusTransformUtils.preCheckCast(t, SparseArray.class, "com.brareto.kv"));
    }

    @Override
    public SparseArray<Object> getValues() {
        if (values != null) {
            return values;
        }
        return values = buildValues();
    }

    private SparseArray<Object> buildValues() {
        // Wraps the parent's getValues() result as the starting registry, then adds keys 160001 to
        // 160004 below.
        PluginRegistry builder = PluginRegistry.wrap(super.getValues());

        builder.put(160001, ProviderWrapper.wrap(new Supplier<Double>() {
            @Override
            public Double get() {
                return getScore();
            }
        }));

        builder.put(160002, ProviderWrapper.wrap(new Supplier<AdPlayerInfo>() {
            @Override
            public AdPlayerInfo get() {
                return getConfig();
            }
        }));

        builder.put(160003, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getStatus();
            }
        }));

        builder.put(160004, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getRetryCount();
            }
        }));

        return builder.build().sparseArray();
    }

    @Override
    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }

        PluginValueSet valueSet = PluginRegistry.wrap(values).build();

        int method = valueSet.intValue(-99999987);

        Class ret = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");

        switch (method) {
            case -99999986:
                // Calls the overriding getValues, so callers get the array built on the parent's
                // entries rather than the parent's alone.
                return getValues();
            case 140111:

                // The int in slot 1 chooses the listener type. A value of 1 wraps the Function
                // from slot 0 in a MediationAdListener, and any other value, such as 0, wraps it
                // in an AdInteractionListener; either one goes to setInteractionListener.
                Function listener = (Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv");
                int type = valueSet.intValue(1);
                setInteractionListener(type == 1 ? new MediationAdListener(listener) : new AdInteractionListener(listener));
                break;
            case 160101:

                setVideoListener(new AdVideoListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                break;
            case 160102:

                setVideoEventListener(new AdVideoEventListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                break;
            default:
                // Ids not listed here go to BaseVideoHandler.dispatch with the untouched array.
                // Ids handled here return null without calling handleParams.
                return super.dispatch(values);
        }
        return null;
    }

    @Override
    public void handleParams(int method, PluginValueSet valueSet, Class ret) {
        // Wraps the value set through ZeusTransformUtils into a local; this class's dispatch never
        // calls it.
        PluginValueSet values = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class, "com.brareto.kv");
    }

    public abstract double getScore();

    public abstract AdPlayerInfo getConfig();

    public abstract int getStatus();

    public abstract int getRetryCount();

    public abstract void setVideoListener(AdVideoListener listener);

    public abstract void setVideoEventListener(AdVideoEventListener listener);

}
