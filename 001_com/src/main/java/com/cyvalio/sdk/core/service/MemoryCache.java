package com.cyvalio.sdk.core.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the SDK keeps while the app runs, by key (the app update info under "appUpdateInfo").
 */
public class MemoryCache {

    private static MemoryCache instance;

    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
