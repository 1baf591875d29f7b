// Stand-in for the Blankj utilcode class of the same name (the support-library line is not served); only the members this code calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SPUtils {
    private static final Map<String, SPUtils> CACHE = new HashMap<>();
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A blank name stays blank here; Blankj uses "spUtils" instead.
     */
    public static synchronized SPUtils getInstance(String name) {
        SPUtils s = CACHE.get(name);
        if (s == null) {
            s = new SPUtils(name);
            CACHE.put(name, s);
        }
        return s;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
