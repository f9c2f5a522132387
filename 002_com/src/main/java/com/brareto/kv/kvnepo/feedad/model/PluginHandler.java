package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.function.Function;

/**
 * Parent of the handlers that take the host's calls in handleCall. A subclass answers its own
 * method ids and hands the others here, where they reach afterCall and are answered with null.
 */
public abstract class PluginHandler implements Function {

    public Object handleCall(SparseArray<Object> methodData) {
        if (methodData == null) return null;
        PluginValueSet valueSet = PluginRegistry.wrap(methodData).build();
        Class resultClass = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        afterCall(valueSet.intValue(-99999987), valueSet, resultClass);
        return null;
    }

    public void afterCall(int methodId, PluginValueSet valueSet, Class resultClass) {
    }
}
