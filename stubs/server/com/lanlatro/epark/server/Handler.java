// Server replacement for the app's backend (stands in for the real server, which can't be had here): the handler of one method.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Answers one {@code method} of {@code GET /system/data}. The returned object is sent as-is: it must
 * carry {@code "state"} ("1" success / "0" refusal) and {@code "msg"}, payload fields at its top level.
 * Calls are made while holding the lock of the {@link ServerState}, so handlers may change it freely.
 */
public interface Handler {

    JsonObject handle(Map<String, String> params, ServerState state);

    /** {"state":"1","msg":""}; add payload fields to the returned object. */
    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("state", "1");
        o.addProperty("msg", "");
        return o;
    }

    /** ok() with that "data". */
    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    /** {"state":"0","msg":msg}. */
    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "0");
        o.addProperty("msg", msg == null ? "" : msg);
        return o;
    }

    /** The parameter, or {@code def} when it is missing or empty. */
    static String param(Map<String, String> params, String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The parameter as an int, or {@code def} when it is missing, empty or not a number. */
    static int intParam(Map<String, String> params, String name, int def) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The first object of the list whose field holds the value as text; null for a missing value. */
    static JsonObject find(JsonArray list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
