// Server replacement for the app's backend (stands in for the real server, which can't be had here): the "near" methods.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Methods of the "near" area, on the data's "parkings" (id, secid, name, address, latitude, longitude,
 * systype, reformstatus, plosourcetype, chargerule, picurl, timeprice, activitydetails), "berths"
 * (berthcode, parkid, berthcarstatus 1..6 with 1 free, linedirection, arrearstate, carplate) and
 * "providerTypes" (typeid, typename): getParkingLocationByR, getParkInfo, getRoadData, getBerthRecord,
 * applyBerth, getProviderTypeList.
 */
public final class NearHandlers {

    private NearHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("getParkingLocationByR", NearHandlers::parkingsInRadius);
        server.register("getParkInfo", NearHandlers::parkInfo);
        server.register("getRoadData", NearHandlers::roadData);
        server.register("getBerthRecord", NearHandlers::berthRecord);
        server.register("applyBerth", NearHandlers::applyBerth);
        server.register("getProviderTypeList", (params, state) -> Handler.ok(state.list("providerTypes").deepCopy()));
    }

    /**
     * params longitude, latitude, radius (metres). Answers data = the parkings within the radius, nearest
     * first, each with its distance (metres) and rest/total = its free/all berths.
     */
    static JsonObject parkingsInRadius(Map<String, String> params, ServerState state) {
        double lat, lng;
        try {
            lat = Double.parseDouble(Handler.param(params, "latitude", ""));
            lng = Double.parseDouble(Handler.param(params, "longitude", ""));
        } catch (NumberFormatException e) {
            return Handler.fail("无法获取您的位置");
        }
        int radius = Handler.intParam(params, "radius", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.list("parkings")) {
            JsonObject p = e.getAsJsonObject();
            double d = distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d > radius) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "secid", "name", "address", "latitude", "longitude", "systype", "reformstatus"}) {
                if (p.has(f)) row.add(f, p.get(f));
            }
            countBerths(row, p.get("id").getAsString(), state);
            row.addProperty("distance", Math.round(d));
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        JsonArray data = new JsonArray();
        for (JsonObject r : found) data.add(r);
        return Handler.ok(data);
    }

    /** param id. Answers data = the lot's photo, charging rules, prices and discounts. */
    static JsonObject parkInfo(Map<String, String> params, ServerState state) {
        JsonObject p = parking(params, state);
        if (p == null) return Handler.fail("停车场不存在");
        JsonObject data = new JsonObject();
        for (String f : new String[]{"plosourcetype", "chargerule", "picurl", "timeprice", "activitydetails"}) {
            if (p.has(f)) data.add(f, p.get(f).deepCopy());
        }
        data.addProperty("domainname", "");
        return Handler.ok(data);
    }

    /** param id. Answers data = the section's free/all berths, prices and discounts. */
    static JsonObject roadData(Map<String, String> params, ServerState state) {
        JsonObject p = parking(params, state);
        if (p == null) return Handler.fail("路段不存在");
        JsonObject data = new JsonObject();
        countBerths(data, p.get("id").getAsString(), state);
        for (String f : new String[]{"timeprice", "activitydetails"}) {
            if (p.has(f)) data.add(f, p.get(f).deepCopy());
        }
        return Handler.ok(data);
    }

    /** params id, berthcode (optional). Answers data = the berths of the section (that one only, when given). */
    static JsonObject berthRecord(Map<String, String> params, ServerState state) {
        String id = Handler.param(params, "id", "");
        String code = Handler.param(params, "berthcode", null);
        JsonArray data = new JsonArray();
        for (JsonElement e : state.list("berths")) {
            JsonObject b = e.getAsJsonObject();
            if (id.equals(b.get("parkid").getAsString()) && (code == null || code.equals(b.get("berthcode").getAsString()))) {
                data.add(b.deepCopy());
            }
        }
        return Handler.ok(data);
    }

    /**
     * params userId, id, berthcode (empty: the first free berth of the section). The berth must be free
     * (status 1); it becomes applied (4) for the user. Answers berthcode.
     */
    static JsonObject applyBerth(Map<String, String> params, ServerState state) {
        String user = Handler.param(params, "userId", null);
        if (user == null) return Handler.fail("请先登录");
        String id = Handler.param(params, "id", "");
        String code = Handler.param(params, "berthcode", null);
        for (JsonElement e : state.list("berths")) {
            JsonObject b = e.getAsJsonObject();
            if (!id.equals(b.get("parkid").getAsString()) || (code != null && !code.equals(b.get("berthcode").getAsString()))) continue;
            if (b.get("berthcarstatus").getAsInt() != 1) {
                if (code != null) return Handler.fail("该泊位不可申请");
                continue;
            }
            b.addProperty("berthcarstatus", 4);
            b.addProperty("applyuser", user);
            JsonObject answer = Handler.ok();
            answer.add("berthcode", b.get("berthcode"));
            return answer;
        }
        return Handler.fail("暂无空闲泊位");
    }

    private static JsonObject parking(Map<String, String> params, ServerState state) {
        return Handler.find(state.list("parkings"), "id", params.get("id"));
    }

    private static void countBerths(JsonObject into, String parkId, ServerState state) {
        int rest = 0, total = 0;
        for (JsonElement e : state.list("berths")) {
            JsonObject b = e.getAsJsonObject();
            if (!parkId.equals(b.get("parkid").getAsString())) continue;
            total++;
            if (b.get("berthcarstatus").getAsInt() == 1) rest++;
        }
        into.addProperty("rest", String.valueOf(rest));
        into.addProperty("total", String.valueOf(total));
    }

    /** Metres between two points (great circle). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
