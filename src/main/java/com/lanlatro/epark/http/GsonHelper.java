/*
 * Turns JSON text into objects of a given class through one Gson instance shared by all calls.
 */
package com.lanlatro.epark.http;

import com.google.gson.Gson;

/**
 * JSON text to objects
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
