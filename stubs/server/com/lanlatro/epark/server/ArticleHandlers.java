// Server replacement for the app's backend (stands in for the real server, which can't be had here): the "articles" methods.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Methods of the "articles" area: getArticleList. */
public final class ArticleHandlers {

    public static final int PAGE_SIZE = 10;

    private ArticleHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("getArticleList", new Handler() {
            @Override
            public JsonObject handle(Map<String, String> params, ServerState state) {
                return getArticleList(params, state);
            }
        });
    }

    /**
     * params page (1-based, default 1), type, status. An article with a "type" ("status") field is kept
     * only when it equals the requested one (compared as strings; a missing request param does not filter).
     * Answers data = the articles of that page, as stored.
     */
    static JsonObject getArticleList(Map<String, String> params, ServerState state) {
        int page = Math.max(1, Handler.intParam(params, "page", 1));
        String type = Handler.param(params, "type", null);
        String status = Handler.param(params, "status", null);

        List<JsonElement> kept = new ArrayList<JsonElement>();
        for (JsonElement e : state.list("articles")) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject();
            if (!matches(a, "type", type) || !matches(a, "status", status)) continue;
            kept.add(a);
        }
        JsonArray data = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < kept.size() && i < from + PAGE_SIZE; i++) data.add(kept.get(i).deepCopy());
        return Handler.ok(data);
    }

    private static boolean matches(JsonObject article, String field, String wanted) {
        if (wanted == null) return true;
        JsonElement v = article.get(field);
        if (v == null || v.isJsonNull()) return true;
        if (!v.isJsonPrimitive()) return false;
        String s = v.getAsString();
        if (s.equals(wanted)) return true;
        try {
            return Double.parseDouble(s) == Double.parseDouble(wanted);
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
