/*
 * Caches values process-wide by string key, with one HashMap per class stored under that class's
 * hash code: put files a value, get reads it, extract reads and removes it, and removeAll drops a
 * key from every class.
 */
package com.brareto.kv.kvnepo.core;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger;
import com.volcengine.oppo.transform.ZeusTransformUtils;

import java.util.HashMap;

// objects are kept in one map per class, bucketed by the class's hash code
public class ClassKeyedCache {

    /**
     * Buckets are created lazily by put and never removed, only emptied.
     */
    private static final SparseArray<HashMap> buckets = new SparseArray<>();

    public static <T> void put(String key, T value, Class type) {
        // A null value is ignored, so any earlier value under this key stays.
        if (value == null) return;
        int typeId = type.hashCode();
        HashMap map =  (HashMap) ZeusTransformUtils.preCheckCast(buckets.get(typeId),HashMap.class,"com.brareto.kv");
        if (map == null) {
            map = new HashMap<String, Object>();
            buckets.put(typeId, map);
        }
        Logger.d("xgc_dof","put:" + key);
        map.put(key, value);
    }

    /**
     * Every bucket is visited by index, so the key goes whatever class it was stored under.
     */
    public static <T> void removeAll(String key) {
        for (int i = 0, N = buckets.size(); i < N; i++) {
            HashMap map =  (HashMap) ZeusTransformUtils.preCheckCast(buckets.get(buckets.keyAt(i)),HashMap.class,"com.brareto.kv");
            if (map == null) continue;
            Logger.d("xgc_dof","remove:" + key);
            map.remove(key);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> type) {
        if (type == null || key == null) return null;
        HashMap map =  (HashMap) ZeusTransformUtils.preCheckCast(buckets.get(type.hashCode()),HashMap.class,"com.brareto.kv");
        if (map == null) return null;
        Logger.d("xgc_dof","get:" + key);
        return (T) map.get(key);
    }

    /**
     * Like get, but the entry is removed, so a repeat call returns null.
     */
    public static <T> T extract(String key, Class<T> type) {
        if (type == null || key == null) return null;
        HashMap map =  (HashMap) ZeusTransformUtils.preCheckCast(buckets.get(type.hashCode()),HashMap.class,"com.brareto.kv");
        if (map == null) return null;
        //noinspection unchecked
        return (T) map.remove(key);
    }
}
