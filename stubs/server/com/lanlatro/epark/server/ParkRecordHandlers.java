// Server replacement for the app's backend (stands in for the real server, which can't be had here): the car plate, parking record, arrears, order and contribution methods.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Methods of the car plate and record area. Data: "plates" [{userId, PlateNumber, carnumtype}] (a plate
 * belongs to one account), "maxPlates" (default 3), "stopRecords" [{userId, systype "3" on-street /
 * other lot, ...}], "orders" [{orderid, userId, carplate, billstate 1 parking / 3 left, paystate "1"
 * paid, ...}], "contributions" [{userId, ...}]. Paged lists take page (1-based) and pageSize (default 10).
 */
public final class ParkRecordHandlers {

    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$");
    private static final Pattern ENERGY_PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{6}$");

    private ParkRecordHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("getCarPlateList", signedIn(ParkRecordHandlers::getCarPlateList));
        server.register("bindCarPlate", signedIn(ParkRecordHandlers::bindCarPlate));
        server.register("unbindCarPlate", signedIn(ParkRecordHandlers::unbindCarPlate));
        server.register("getStopRecordList", signedIn(ParkRecordHandlers::getStopRecordList));
        server.register("getArrearsDetail", signedIn(ParkRecordHandlers::getArrearsDetail));
        server.register("getContributeList", signedIn(ParkRecordHandlers::getContributeList));
        server.register("getUnpaidOrderList", ParkRecordHandlers::getUnpaidOrderList);
        server.register("getOrderDetail", ParkRecordHandlers::getOrderDetail);
    }

    /** Refuses a request without "userId" (nobody signed in). */
    private static Handler signedIn(Handler h) {
        return (params, state) -> Handler.param(params, "userId", null) == null ? Handler.fail("请先登录") : h.handle(params, state);
    }

    /** data = the user's plates; maxcount = how many one account may bind. */
    static JsonObject getCarPlateList(Map<String, String> params, ServerState state) {
        JsonArray data = new JsonArray();
        for (JsonObject p : owned(state, "plates", params.get("userId"))) data.add(p.deepCopy());
        JsonObject answer = Handler.ok(data);
        answer.addProperty("maxcount", maxPlates(state));
        return answer;
    }

    /** carplate, carnumtype ("1" new energy, 8 characters). Refuses a malformed plate, one bound already, and binding past the limit. */
    static JsonObject bindCarPlate(Map<String, String> params, ServerState state) {
        String userId = params.get("userId");
        String plate = Handler.param(params, "carplate", "");
        String type = Handler.param(params, "carnumtype", "0");
        if (!("1".equals(type) ? ENERGY_PLATE : PLATE).matcher(plate).matches()) return Handler.fail("车牌号格式不正确");
        JsonObject bound = Handler.find(state.list("plates"), "PlateNumber", plate);
        if (bound != null) return Handler.fail(userId.equals(str(bound, "userId")) ? "该车牌已绑定" : "该车牌已被其他账号绑定");
        int max = maxPlates(state);
        if (owned(state, "plates", userId).size() >= max) return Handler.fail("最多只能绑定" + max + "个车牌");
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("PlateNumber", plate);
        p.addProperty("carnumtype", "1".equals(type) ? "1" : "0");
        state.list("plates").add(p);
        return Handler.ok();
    }

    /** carplate: one of the user's plates. */
    static JsonObject unbindCarPlate(Map<String, String> params, ServerState state) {
        String plate = Handler.param(params, "carplate", "");
        for (Iterator<JsonElement> it = state.list("plates").iterator(); it.hasNext(); ) {
            JsonObject p = it.next().getAsJsonObject();
            if (plate.equals(str(p, "PlateNumber")) && params.get("userId").equals(str(p, "userId"))) {
                it.remove();
                return Handler.ok();
            }
        }
        return Handler.fail("未绑定该车牌");
    }

    /** isroad "1": the user's on-street records (systype "3"), otherwise the lot records; paged. */
    static JsonObject getStopRecordList(Map<String, String> params, ServerState state) {
        boolean road = "1".equals(params.get("isroad"));
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject r : owned(state, "stopRecords", params.get("userId"))) {
            if (road == "3".equals(str(r, "systype"))) kept.add(r);
        }
        return page(kept, params);
    }

    /**
     * The user's first unpaid order of a car that has left (billstate 3), as the arrears detail
     * (billstarttime from intime, applyduration from duration); none: no order fields.
     */
    static JsonObject getArrearsDetail(Map<String, String> params, ServerState state) {
        JsonObject answer = Handler.ok();
        for (JsonObject o : owned(state, "orders", params.get("userId"))) {
            if (paid(o) || !"3".equals(str(o, "billstate"))) continue;
            for (Map.Entry<String, JsonElement> f : o.entrySet()) answer.add(f.getKey(), f.getValue().deepCopy());
            answer.add("billstarttime", o.get("intime"));
            answer.add("applyduration", o.get("duration"));
            if (!o.has("ordercode")) answer.add("ordercode", o.get("orderid"));
            break;
        }
        return answer;
    }

    /** carplate (any case): the plate's unpaid orders, paged. */
    static JsonObject getUnpaidOrderList(Map<String, String> params, ServerState state) {
        String plate = Handler.param(params, "carplate", "");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!paid(o) && plate.equalsIgnoreCase(str(o, "carplate"))) kept.add(o);
        }
        return page(kept, params);
    }

    /** orderid: the order's fields. */
    static JsonObject getOrderDetail(Map<String, String> params, ServerState state) {
        JsonObject o = Handler.find(state.list("orders"), "orderid", params.get("orderid"));
        if (o == null) return Handler.fail("订单不存在");
        JsonObject answer = Handler.ok();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) answer.add(f.getKey(), f.getValue().deepCopy());
        return answer;
    }

    /** The user's contribution records, paged. */
    static JsonObject getContributeList(Map<String, String> params, ServerState state) {
        return page(owned(state, "contributions", params.get("userId")), params);
    }

    private static List<JsonObject> owned(ServerState state, String list, String userId) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : state.list(list)) {
            if (e.isJsonObject() && userId != null && userId.equals(str(e.getAsJsonObject(), "userId"))) kept.add(e.getAsJsonObject());
        }
        return kept;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> params) {
        int page = Math.max(1, Handler.intParam(params, "page", 1));
        int size = Math.max(1, Handler.intParam(params, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) data.add(all.get(i).deepCopy());
        return Handler.ok(data);
    }

    private static int maxPlates(ServerState state) {
        JsonElement max = state.data().get("maxPlates");
        return max == null || max.isJsonNull() ? 3 : max.getAsInt();
    }

    private static boolean paid(JsonObject order) {
        return "1".equals(str(order, "paystate"));
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }
}
