package com.brareto.kv.kvnepo.mediation.ad.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bykv.proto.plugin.value.builder.PluginRegistry;
import com.bykvaa.vkaa.openvkaa.apiaa.protoaa.PluginValueSet;
import com.brareto.kv.kvnepo.feedad.ProviderWrapper;
import com.brareto.kv.kvnepo.feedad.model.AdAppInfo;
import com.brareto.kv.kvnepo.feedad.model.AdResult;
import com.brareto.kv.kvnepo.mediation.ad.bridge.proxy.callback.NativeAdCallback;
import com.brareto.kv.kvnepo.ui.dialog.bridge.callback.AdDialogCallback;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Routes op codes in the 268xxx range to abstract ad methods. Getters return boxed values, and
 * actions pass through handleUnknown and return null. The load and bind codes return the subclass
 * result.
 */
public abstract class AdDispatcher implements Function<Object, Object> {

    private PluginValueSet cachedValues;

    @Override
    public Object apply(Object argument) {
        SparseArray<Object> sparseArray = (SparseArray<Object>) ZeusTransformUtils.preCheckCast(argument, SparseArray.class, "com.brareto.kv");
        return dispatch(sparseArray);
    }

    /**
     * Created on first use and then reused. It carries the entry registered under 268101.
     */
    public PluginValueSet getValueSet() {
        if (cachedValues != null) {
            return cachedValues;
        }
        cachedValues = createValueSet();
        return cachedValues;
    }

    private PluginValueSet createValueSet() {
        PluginRegistry registry = PluginRegistry.create();
        // Registers a supplier of the value dispatcher under key 268101
        registry.put(268101, ProviderWrapper.wrap(new Supplier<StringDispatcher>() {
            @Override
            public StringDispatcher get() {
                // The outer getValueDispatcher is called each time this get runs, so the result is
                // whatever the subclass supplies at that moment.
                return AdDispatcher.this.getValueDispatcher();
            }
        }));
        return registry.build();
    }

    /**
     * Dispatch a call by its operation code.
     *
     * @param args SparseArray containing method arguments
     * @return Result of the dispatched method call
     */
    public Object dispatch(SparseArray<Object> args) {
        // Null arguments return null without touching any slot.
        if (args == null) return null;

        final PluginValueSet values = PluginRegistry.wrap(args).build();
        // -99999987 holds the operation code, -99999985 the expected result type
        int opCode = values.intValue(-99999987);
        // The target type is only forwarded to handleUnknown.
        Class<?> targetType = (Class<?>) ZeusTransformUtils.preCheckCast(values.objectValue(-99999985, Class.class), Class.class, "com.brareto.kv");
        switch (opCode) {
            case 268010:
                return getPosition();

            case 268009:
                return getSlotCount();

            case 268001:
                return getPlacementId();

            case 268002:
                return getTitle();

            case 268003:
                return getSubtitle();

            case 268004:
                return getAppId();

            case 268005:
                return getImageUrl();

            case 268006:
                return getRating();

            case 268007:
                return getTags();

            case 268008:
                return getDescription();

            case 268012:
                return isEnabled();

            // Slot 0 is the activity and slot 1 the callback function, which is wrapped in an
            // AdDialogCallback. handleUnknown runs only after showSplash returns.
            case 268016: {
                Activity activity = (Activity) ZeusTransformUtils.preCheckCast(values.objectValue(0, Activity.class), Activity.class, "com.brareto.kv");
                Function<Object, Object> func = (Function<Object, Object>) ZeusTransformUtils.preCheckCast(values.objectValue(1, Function.class), Function.class, "com.brareto.kv");
                showSplash(activity, new AdDialogCallback(func));
                handleUnknown(opCode, values, targetType);
                return null;
            }

            case 268017: {
                Dialog dialog = (Dialog) ZeusTransformUtils.preCheckCast(values.objectValue(0, Dialog.class), Dialog.class, "com.brareto.kv");
                // Slot 1 is read as an Integer array and handed to showDialog.
                Integer[] codes = values.arrayValue(1, Integer.class);
                showDialog(dialog, codes);
                handleUnknown(opCode, values, targetType);
                return null;
            }

            // Six slots come in fixed order: activity, container, three view lists, and the
            // callback function at slot 5. Reordering them on the caller side shifts every
            // argument.
            case 268011: {
                android.app.Activity activity = (android.app.Activity) ZeusTransformUtils.preCheckCast(values.objectValue(0, android.app.Activity.class), Activity.class, "com.brareto.kv");
                android.view.ViewGroup container = (android.view.ViewGroup) ZeusTransformUtils.preCheckCast(values.objectValue(1, ViewGroup.class), ViewGroup.class, "com.brareto.kv");
                java.util.List<android.view.View> clickableViews = (java.util.List<android.view.View>) ZeusTransformUtils.preCheckCast(values.objectValue(2, List.class), List.class, "com.brareto.kv");
                java.util.List<android.view.View> creativeViews = (java.util.List<android.view.View>) ZeusTransformUtils.preCheckCast(values.objectValue(3, List.class), List.class, "com.brareto.kv");
                java.util.List<android.view.View> nonClickableViews = (java.util.List<android.view.View>) ZeusTransformUtils.preCheckCast(values.objectValue(4, List.class), List.class, "com.brareto.kv");
                Function<Object, Object> func = (Function<Object, Object>) ZeusTransformUtils.preCheckCast(values.objectValue(5, Function.class), Function.class, "com.brareto.kv");
                // The callback is wrapped in a NativeAdCallback. handleUnknown follows rendering,
                // and the result is always null.
                renderNative(activity, container, clickableViews, creativeViews, nonClickableViews, new NativeAdCallback(func));
                handleUnknown(opCode, values, targetType);
                return null;
            }

            case 268020:
                return getConfig();

            // This case uses the same slot layout as 268017, but it returns the bind result and
            // skips handleUnknown.
            case 268019: {
                Dialog dialog = (Dialog) ZeusTransformUtils.preCheckCast(values.objectValue(0, Dialog.class), Dialog.class, "com.brareto.kv");
                Integer[] codes = values.arrayValue(1, Integer.class);
                return bindDialog(dialog, codes);
            }

            case 268018: {
                Activity activity = (Activity) ZeusTransformUtils.preCheckCast(values.objectValue(0, Activity.class), Activity.class, "com.brareto.kv");
                return bindActivity(activity);
            }

            // Returns the array of the cached value set, so every call shares the one 268101
            // entry.
            case -99999986:
                return getValueSet().sparseArray();

            // The returned VoidDispatcher goes back to the caller unchanged. It is itself a
            // Function that accepts further codes.
            case 268102: {
                Activity activity = (Activity) ZeusTransformUtils.preCheckCast(values.objectValue(0, Activity.class), Activity.class, "com.brareto.kv");
                return loadInterstitial(activity);
            }

            case 268103: {
                Activity activity = (Activity) ZeusTransformUtils.preCheckCast(values.objectValue(0, Activity.class), Activity.class, "com.brareto.kv");
                // Slot 1 is expected to hold a map with String keys, matching
                // loadInterstitialWithParams.
                Map params = (Map) ZeusTransformUtils.preCheckCast(values.objectValue(1, java.util.Map.class), Map.class, "com.brareto.kv");
                return loadInterstitialWithParams(activity, params);
            }
        }
        // Unmatched codes, including 268101, reach handleUnknown and return null.
        handleUnknown(opCode, values, targetType);
        return null;
    }

    /**
     * Get placement ID
     *
     * @return The placement ID
     */
    public abstract String getPlacementId();
    
    /**
     * Get title
     *
     * @return The title
     */
    public abstract String getTitle();
    
    /**
     * Get subtitle
     *
     * @return The subtitle
     */
    public abstract String getSubtitle();
    
    /**
     * Get application ID
     *
     * @return The application ID
     */
    public abstract String getAppId();
    
    /**
     * Get image URL
     *
     * @return The image URL
     */
    public abstract String getImageUrl();
    
    /**
     * Get rating
     *
     * @return The rating
     */
    public abstract double getRating();
    
    /**
     * Get tags
     *
     * @return The tags
     */
    public abstract List<String> getTags();
    
    /**
     * Get description
     *
     * @return The description
     */
    public abstract String getDescription();
    
    /**
     * Render native ad
     *
     * @param activity The activity
     * @param container The container
     * @param clickable The clickable views
     * @param creative The creative views
     * @param close The close views
     * @param adCallback The ad callback
     */
    public abstract void renderNative(android.app.Activity activity, android.view.ViewGroup container, java.util.List<android.view.View> clickable, java.util.List<android.view.View> creative, java.util.List<android.view.View> close, NativeAdCallback adCallback);
    
    /**
     * Get slot count
     *
     * @return The slot count
     */
    public abstract int getSlotCount();
    
    /**
     * Get ad position
     *
     * @return The ad position
     */
    public abstract int getPosition();
    
    /**
     * Show splash ad
     *
     * @param activity The activity
     * @param adCallback The ad callback
     */
    public abstract void showSplash(Activity activity, AdDialogCallback adCallback);
    
    /**
     * Show dialog ad
     *
     * @param dialog The dialog
     * @param codes The integer codes
     */
    public abstract void showDialog(Dialog dialog, Integer[] codes);
    
    /**
     * Check if enabled
     *
     * @return True if enabled, false otherwise
     */
    public abstract boolean isEnabled();
    
    /**
     * Get app info
     *
     * @return The app info
     */
    public abstract AdAppInfo getConfig();
    
    /**
     * Bind dialog
     *
     * @param dialog The dialog
     * @param codes The integer codes
     * @return The ad result
     */
    public abstract AdResult bindDialog(Dialog dialog, Integer[] codes);
    
    /**
     * Bind activity
     *
     * @param activity The activity
     * @return The ad result
     */
    public abstract AdResult bindActivity(Activity activity);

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

    /**
     * Get value dispatcher
     *
     * @return The value dispatcher
     */
    public abstract StringDispatcher getValueDispatcher();

    /**
     * Load interstitial ad
     *
     * @param activity The activity
     * @return The void dispatcher
     */
    public abstract VoidDispatcher loadInterstitial(Activity activity);
    
    /**
     * Load interstitial ad with parameters
     *
     * @param activity The activity
     * @param params The parameters
     * @return The void dispatcher
     */
    public abstract VoidDispatcher loadInterstitialWithParams(Activity activity, Map<String, Object> params);

}
