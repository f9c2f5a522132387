package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.function.Function;

/**
 * Parent of the ad handlers that take the host's calls in dispatch. A subclass answers its own
 * method ids and hands the others here, where they reach handleParams and are answered with null.
 */
public abstract class BaseAdHandler implements Function {

    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }
        PluginValueSet valueSet = PluginRegistry.wrap(values).build();
        Class ret = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        handleParams(valueSet.intValue(-99999987), valueSet, ret);
        return null;
    }

    public void handleParams(int method, PluginValueSet valueSet, Class ret) {
    }
}
