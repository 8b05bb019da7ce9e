// Stand-in for the MMKV key-value store (Tencent; its native library can't load here): values are
// kept in memory per store id; writes are immediate, as in MMKV, so apply() has nothing left to do.
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MMKV {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final Map<String, MMKV> stores = new HashMap<>();
    /**
     * The root directory is kept only to check that initialize ran; nothing is written under it,
     * unlike MMKV, which keeps its files there.
     */
    private static String rootDir;

    private final Map<String, Object> values = new HashMap<>();

    public static String initialize(String rootDir) {
        MMKV.rootDir = rootDir;
        return rootDir;
    }

    /**
     * The loader is never called here; MMKV uses it to load its native library.
     */
    public static String initialize(String rootDir, LibLoader loader) {
        return initialize(rootDir);
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV store = stores.get("mmkv.default");
        if (store == null) {
            store = new MMKV();
            stores.put("mmkv.default", store);
        }
        return store;
    }

    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        return all.size();
    }

    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private synchronized MMKV put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public void apply() {
    }
}
