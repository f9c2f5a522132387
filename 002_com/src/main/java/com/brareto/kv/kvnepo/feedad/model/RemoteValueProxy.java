/*
 * Works on both sides of the SparseArray call protocol for one remote object. Its getters and
 * setters build small request arrays (call id, expected return type and an optional argument in
 * slot 0) and send them through a delegate Function. dispatch receives such arrays and answers
 * them by calling those same methods. Replies are cast back to the declared types, and a list
 * reply becomes one new proxy per element. The delegate is fixed at construction and falls back to
 * a registry default.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.util.SparseArray;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.util.ValueConverter;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class RemoteValueProxy  implements Function  {
    /**
     * Target of every outgoing call; it is set in the constructor and never reassigned.
     */
    private Function<SparseArray<Object>, Object> delegate;

    public RemoteValueProxy(Function<SparseArray<Object>, Object> delegate) {
        // The wrapped delegate replaces PluginRegistry.DEFAULT_DELEGATE only when
        // wrapperContextForParams returns non-null.
        Function wrapped = (Function) ZeusTransformUtils.wrapperContextForParams(delegate, Function.class, "com.brareto.kv");

        this.delegate = PluginRegistry.DEFAULT_DELEGATE;

        if (wrapped != null) {
            this.delegate = wrapped;
        }
    }

    // Calls carry the call id under -99999987 and the expected return type under -99999985
     public String getType() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241103);
        values.put(-99999985, String.class);
        return (String) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), String.class, "com.brareto.kv");
    }

     public String getId() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241104);
        values.put(-99999985, String.class);
        return (String) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), String.class, "com.brareto.kv");
    }

     public boolean isEnabled() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241105);
        values.put(-99999985, Boolean.TYPE);
        // The reply is unboxed into a boolean, so the delegate must answer this id with a non-null
        // Boolean. The same holds for isVisible and isClickable.
        return (Boolean) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), Boolean.class, "com.brareto.kv");
    }

     public List<RemoteValueProxy> getChildren() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241108);
        values.put(-99999985, List.class);
        List<Object> list = (List) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), List.class, "com.brareto.kv");
        // A null reply counts as an empty list. For example, a reply of three items yields three
        // new proxies, each around the Function that ValueConverter.convert returns for its item.
        if (list == null) {
            list = new ArrayList<>(0);
        }
        List<RemoteValueProxy> children = new ArrayList<>();
        for (Object item : list) {
            children.add(new RemoteValueProxy(ValueConverter.convert(item)));
        }
        return children;
    }

     public boolean isVisible() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241107);
        values.put(-99999985, Boolean.TYPE);
        return (Boolean) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), Boolean.class, "com.brareto.kv");
    }

   public boolean isClickable() {
        SparseArray<Object> values = new SparseArray(2);
        values.put(-99999987, 241106);
        values.put(-99999985, Boolean.TYPE);
        return (Boolean) ZeusTransformUtils.preCheckCast(this.delegate.apply(values), Boolean.class, "com.brareto.kv");
    }

     public void setParent(RemoteValueProxy parent) {
        // Setters use three entries: the argument in slot 0, the call id, and Void.class as the
        // expected type, since the reply is ignored.
        SparseArray<Object> values = new SparseArray(3);
        // The proxy itself goes into slot 0; because it is a Function, the receiver can call back
        // through it.
        values.put(0, parent);
        values.put(-99999987, 241101);
        values.put(-99999985, Void.class);
        this.delegate.apply(values);
    }

   public void setClickable(boolean clickable) {
        SparseArray<Object> values = new SparseArray(3);
        values.put(0, clickable);
        values.put(-99999987, 241102);
        values.put(-99999985, Void.class);
        this.delegate.apply(values);
    }

    @Override
    public Object apply(Object t) {
        return dispatch((SparseArray) ZeusTransformUtils.preCheckCast(t, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * Getter ids return their answer directly. Setter ids and unknown ids fall through to
     * handleParams and return null.
     */
    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }

        PluginValueSet valueSet = PluginRegistry.wrap(values).build();

        int method = valueSet.intValue(-99999987);

        Class ret = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");

        switch (method) {
            case -99999986:
                // Each value-set request gets a fresh empty array, since this class registers no
                // values.
                return new SparseArray<>();
            case 241103:
                return getType();
            case 241104:
                return getId();
            case 241105:
                return isEnabled();
            case 241108:
                return getChildren();
            case 241107:
                return isVisible();
            case 241106:
                return isClickable();
            case 241101:
                // The incoming Function in slot 0 is wrapped in a new proxy, and setParent
                // forwards that proxy through this object's own delegate. A dispatched call is
                // thus relayed onward rather than handled locally.
                setParent(new RemoteValueProxy((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv")));
                break;
            case 241102:
                setClickable(valueSet.booleanValue(0));
                break;
            default:
                break;
        }
        handleParams(method, valueSet, ret);
        return null;
    }

   public void handleParams(int method, PluginValueSet valueSet, Class ret) {
        PluginValueSet values = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class, "com.brareto.kv");
    }

}
