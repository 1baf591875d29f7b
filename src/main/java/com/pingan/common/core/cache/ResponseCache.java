/*
 * Singleton, created on first use, over the SharedPreferences file zn_response_cache, storing one
 * reply string under each caller-chosen key.
 */
package com.pingan.common.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Persistent string cache of server replies (used by the offline cache interceptor).
 */
public class ResponseCache {
    private static ResponseCache instance;
    private final SharedPreferences store;

    private ResponseCache(Context context) {
        store = context.getSharedPreferences("zn_response_cache", Context.MODE_PRIVATE);
    }

    /**
     * Uses the application from Utils.getApp, so Utils.init must already have run.
     */
    public static synchronized ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache(Utils.getApp());
        }
        return instance;
    }

    public String get(String key) {
        // Returns null when nothing is cached for the key.
        return store.getString(key, null);
    }

    public void put(String key, String json) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        store.edit().putString(key, json).commit();
    }

    public void remove(String key) {
        store.edit().remove(key).commit();
    }
}
