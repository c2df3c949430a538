/*
 * Wraps one private SharedPreferences file and reads a key as a chosen boxed type, falling back to
 * the default only when the key is missing.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个命名的 SharedPreferences 文件
 */
public class SharedPrefs {
    private final SharedPreferences sp;

    public SharedPrefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The value under key read as type (String, Integer, Boolean, Long or Float), def when absent. */
    public Object get(String key, Class<?> type, Object def) {
        // Checking contains first means def is returned only for an absent key, so the zero
        // defaults passed to the typed getters below are never used.
        if (!sp.contains(key)) return def;
        if (type == Integer.class) return sp.getInt(key, 0);
        if (type == Boolean.class) return sp.getBoolean(key, false);
        if (type == Long.class) return sp.getLong(key, 0);
        if (type == Float.class) return sp.getFloat(key, 0);
        // Any type not listed above falls through to a String read.
        return sp.getString(key, (String) def);
    }
}
