package com.bykvaa.vkaa.openvkaa.apiaa.protoaa;

import android.util.SparseArray;

/**
 * Read side of the values that cross between the plugin and its host: a SparseArray read by key.
 * A call carries its method id at -99999987, its expected result class at -99999985 and its
 * arguments from key 0 on.
 */
public class PluginValueSet {

    private final SparseArray<Object> values;

    public PluginValueSet(SparseArray<Object> values) {
        this.values = values;
    }

    /**
     * 0 when the key holds no number.
     */
    public int intValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean booleanValue(int key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public <T> T objectValue(int key, Class<T> type) {
        return type.cast(values.get(key));
    }

    @SuppressWarnings("unchecked")
    public <T> T[] arrayValue(int key, Class<T> type) {
        return (T[]) values.get(key);
    }

    public SparseArray<Object> sparseArray() {
        return values;
    }
}
