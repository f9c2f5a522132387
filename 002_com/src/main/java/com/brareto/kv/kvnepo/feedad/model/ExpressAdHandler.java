/*
 * Bridges an express ad to callers that drive it with SparseArray messages. apply casts the
 * incoming object and passes it to dispatch, which reads the call id. By that id it returns the
 * cached value set, stores a listener or callback built around a caller-supplied Function,
 * forwards a lifecycle or display call to an abstract method, or returns a result. The values a
 * caller can read (view, code, app info, status and extras) come from abstract getters registered
 * once in a PluginValueSet. Ids not handled here go to BaseAdHandler.dispatch with the original
 * array.
 */
package com.brareto.kv.kvnepo.feedad.model;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.bridge.feedad.listener.AdMonitorListener;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressAdCallback;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressAdListener;
import com.brareto.kv.kvnepo.express.api.proxy.listener.ExpressVideoListener;
import com.brareto.kv.kvnepo.mediation.manager.api.proxy.model.MediationAdInfo;
import com.brareto.kv.kvnepo.ui.dialog.bridge.callback.AdDialogCallback;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import org.json.JSONObject;

public abstract class ExpressAdHandler extends BaseAdHandler  {

    /**
     * Built lazily by getValueSet and then kept, so every value-set request after the first reuses
     * the same registrations.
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

        // Keys 150001 to 150005 each hold a wrapped Supplier that calls the matching abstract
        // getter whenever its get() runs.
        registry.put(150001, ProviderWrapper.wrap(new Supplier<View>() {
            @Override
            public View get() {
                return getExpressNtView();
            }
        }));

        registry.put(150002, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getCode();
            }
        }));

        registry.put(150003, ProviderWrapper.wrap(new Supplier<AdAppInfo>() {
            @Override
            public AdAppInfo get() {
                return getCallback();
            }
        }));

        registry.put(150004, ProviderWrapper.wrap(new Supplier<Integer>() {
            @Override
            public Integer get() {
                return getStatus();
            }
        }));

        registry.put(150005, ProviderWrapper.wrap(new Supplier<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                return getExtras();
            }
        }));
        return registry.build();
    }

    @Override
    public Object apply(Object t) {
        return dispatch((SparseArray) ZeusTransformUtils.preCheckCast(t, SparseArray.class, "com.brareto.kv"));
    }

    /**
     * Returns a non-null value only for the value-set request, for 150108 and 150113, and for
     * whatever the parent returns on ids passed up. Every other handled id returns null after
     * handleParams.
     */
    @Override
    public Object dispatch(SparseArray<Object> values) {
        if (values == null) {
            return null;
        }

        // Wrapping the raw array gives typed reads of the call id, the expected return type under
        // -99999985, and argument slots 0 and 1.
        PluginValueSet valueSet = PluginRegistry.wrap(values).build();

        int method = valueSet.intValue(-99999987);

        // ret is only handed on to handleParams; dispatch chooses what to return by call id alone.
        Class ret = (Class) ZeusTransformUtils.preCheckCast(valueSet.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");

        switch (method) {
            case -99999986:
                // The value set goes back in its sparse array form, the same shape callers send.
                return getValueSet().sparseArray();
            case 150101:

                // The listener ids 150101, 150102, 150103 and 150111 each read the caller's
                // Function from slot 0. Each wraps it in the matching listener type before passing
                // it to the abstract setter.
                ExpressAdListener adListener = new ExpressAdListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv"));
                setAdListener(adListener);
                break;
            case 150102:

                ExpressAdCallback adCallback = new ExpressAdCallback((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv"));
                setAdCallback(adCallback);
                break;
            case 150103:

                AdMonitorListener monitorListener = new AdMonitorListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv"));
                setMonitorListener(monitorListener);
                break;
            case 150104:

                start();
                break;
            case 150105:

                pause();
                break;
            case 150106:

                // This id uses two slots: the callback Function in slot 1 and the Activity in slot
                // 0. The callback is built first, then both go to bindDialog.
                AdDialogCallback dialogCallback = new AdDialogCallback((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(1, Function.class), Function.class, "com.brareto.kv"));
                bindDialog((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"), dialogCallback);
                break;
            case 150107:

                // A missing array in slot 1 becomes an empty Integer array, so showDialog never
                // gets null for the blocked key codes. For example, a message with only a Dialog
                // in slot 0 calls showDialog(dialog, new Integer[0]).
                Integer[] targets = valueSet.arrayValue(1, Integer.class);
                if (targets == null) {
                    targets = new Integer[0];
                }
                showDialog((Dialog) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Dialog.class), Dialog.class, "com.brareto.kv"), targets);
                break;
            case 150108:

                // The AdResult from show is returned directly, so handleParams does not run for
                // this id.
                return show((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"));
            case 150109:

                bindActivity((Activity) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Activity.class), Activity.class, "com.brareto.kv"));
                break;
            case 150110:

                // The int in slot 0 is passed as is; 150112 reads a boolean from the same slot.
                setStatus(valueSet.intValue(0));
                break;
            case 150111:

                ExpressVideoListener videoListener = new ExpressVideoListener((Function) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, Function.class), Function.class, "com.brareto.kv"));
                setVideoListener(videoListener);
                break;
            case 150112:

                setEnabled(valueSet.booleanValue(0));
                break;
            case 150113:

                return getMediationInfo();
            case 150114:

                String tag = (String) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, String.class), String.class, "com.brareto.kv");
                setTag(tag);
                break;
            case 150115:

                JSONObject config = (JSONObject) ZeusTransformUtils.preCheckCast(valueSet.objectValue(0, JSONObject.class), JSONObject.class, "com.brareto.kv");
                setConfig(config);
                break;
            case 150116:

                release();
                break;
            default:
                // The untouched incoming array is passed up, so the parent reads the call id again
                // itself.
                return super.dispatch(values);
        }
        // Only the cases that break reach this line: the setters, start, pause, the bind calls,
        // showDialog, setStatus, setEnabled and release.
        handleParams(method, valueSet, ret);
        return null;
    }

    @Override
    public void handleParams(int method, PluginValueSet valueSet, Class ret) {
        // Wraps the value set through ZeusTransformUtils into a local and returns nothing. The
        // method is public and non-final, so a subclass can override it to act after each handled
        // call that breaks.
        PluginValueSet values = (PluginValueSet) ZeusTransformUtils.wrapperContextForParams(valueSet, PluginValueSet.class, "com.brareto.kv");
    }

    public abstract View getExpressNtView();

    public abstract int getCode();

    public abstract AdAppInfo getCallback();

    public abstract int getStatus();

    public abstract Map<String, Object> getExtras();

    public abstract void setAdListener(ExpressAdListener callback);

    public abstract void setAdCallback(ExpressAdCallback callback);

    public abstract void setMonitorListener(AdMonitorListener listener);

    public abstract MediationAdInfo getMediationInfo();

    public abstract void start();

    public abstract void pause();

    public abstract void bindActivity(Activity activity);

    public abstract void bindDialog(Activity activity, AdDialogCallback callback);

    public abstract void showDialog(Dialog dialog, Integer[] keyCodeBlocked);

    public abstract AdResult show(Activity activity);

    public abstract void setStatus(int targetValue);

    public abstract void setVideoListener(ExpressVideoListener listener);

    public abstract void setEnabled(boolean enabled);

    public abstract void setTag(String tag);

    public abstract void setConfig(JSONObject config);

    public abstract void release();

}
