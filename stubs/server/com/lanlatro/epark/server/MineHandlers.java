// Server replacement for the app's backend (stands in for the real server, which can't be had here): the mine page's methods.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Methods of the mine page: changeNickName, getAutoPay, setAutoPay, checkAppUpdate, getConfigPage,
 * getInvoiceAreas, getInvoiceOrders, applyInvoice, getInvoiceRecords. The user is param userId.
 * Data: "users" (nickname, isautopay), "appVersion" {versionname, url}, "configPages" [{key, title, url}],
 * "cantons" [{cantonid, cantonname}], "payRecords" [{orderid, userId, cantonid, parkname, paytime
 * ("yyyy-MM-dd HH:mm"), actualpay, invoiceid (set once invoiced)}], "invoiceDescription",
 * "invoices" [{invoiceid, userId, title, taxcode, email, money, count, applytime, orderids}].
 */
public final class MineHandlers {

    private MineHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("changeNickName", MineHandlers::changeNickName);
        server.register("getAutoPay", MineHandlers::getAutoPay);
        server.register("setAutoPay", MineHandlers::setAutoPay);
        server.register("checkAppUpdate", MineHandlers::checkAppUpdate);
        server.register("getConfigPage", MineHandlers::getConfigPage);
        server.register("getInvoiceAreas", MineHandlers::getInvoiceAreas);
        server.register("getInvoiceOrders", MineHandlers::getInvoiceOrders);
        server.register("applyInvoice", MineHandlers::applyInvoice);
        server.register("getInvoiceRecords", MineHandlers::getInvoiceRecords);
    }

    /** nickname: 1 to 10 characters after trimming. */
    static JsonObject changeNickName(Map<String, String> params, ServerState state) {
        JsonObject user = user(params, state);
        if (user == null) return Handler.fail("请重新登录");
        String nickname = Handler.param(params, "nickname", "").trim();
        if (nickname.isEmpty()) return Handler.fail("昵称不能为空");
        if (nickname.length() > 10) return Handler.fail("昵称不能超过10个字");
        user.addProperty("nickname", nickname);
        return Handler.ok();
    }

    /** Answers isautopay "1" or "0" (not set: "0"). */
    static JsonObject getAutoPay(Map<String, String> params, ServerState state) {
        JsonObject user = user(params, state);
        if (user == null) return Handler.fail("请重新登录");
        JsonObject answer = Handler.ok();
        answer.addProperty("isautopay", "1".equals(str(user, "isautopay")) ? "1" : "0");
        return answer;
    }

    /** isautopay "1" or "0": stored, and answered as getAutoPay does. */
    static JsonObject setAutoPay(Map<String, String> params, ServerState state) {
        JsonObject user = user(params, state);
        if (user == null) return Handler.fail("请重新登录");
        String flag = Handler.param(params, "isautopay", "");
        if (!flag.equals("1") && !flag.equals("0")) return Handler.fail("参数错误");
        user.addProperty("isautopay", flag);
        return getAutoPay(params, state);
    }

    /** version: the app's. A newer "appVersion" is answered (versionname, url); else a refusal. */
    static JsonObject checkAppUpdate(Map<String, String> params, ServerState state) {
        JsonElement e = state.data().get("appVersion");
        if (e == null || !e.isJsonObject()
                || compareVersions(str(e.getAsJsonObject(), "versionname"), Handler.param(params, "version", "0")) <= 0) {
            return Handler.fail("当前已是最新版本");
        }
        JsonObject answer = Handler.ok();
        answer.addProperty("versionname", str(e.getAsJsonObject(), "versionname"));
        answer.addProperty("url", str(e.getAsJsonObject(), "url"));
        return answer;
    }

    /** key: answers the page's title and url. */
    static JsonObject getConfigPage(Map<String, String> params, ServerState state) {
        JsonObject page = Handler.find(state.list("configPages"), "key", Handler.param(params, "key", ""));
        if (page == null) return Handler.fail("页面不存在");
        JsonObject answer = Handler.ok();
        answer.addProperty("title", str(page, "title"));
        answer.addProperty("url", str(page, "url"));
        return answer;
    }

    /** The areas, paged by page (from 1) and pageSize. */
    static JsonObject getInvoiceAreas(Map<String, String> params, ServerState state) {
        if (user(params, state) == null) return Handler.fail("请重新登录");
        return Handler.ok(page(state.list("cantons"), params));
    }

    /**
     * cantonid: the user's paid records of that area that are not invoiced yet, grouped by month
     * (newest first), each group {monthdesc, records}; also description, cantonid, cantonname.
     */
    static JsonObject getInvoiceOrders(Map<String, String> params, ServerState state) {
        String userId = Handler.param(params, "userId", "");
        if (user(params, state) == null) return Handler.fail("请重新登录");
        String cantonId = Handler.param(params, "cantonid", "");
        JsonObject canton = Handler.find(state.list("cantons"), "cantonid", cantonId);
        if (canton == null) return Handler.fail("区域不存在");
        TreeMap<String, JsonArray> months = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonElement e : state.list("payRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (!userId.equals(str(r, "userId")) || !cantonId.equals(str(r, "cantonid")) || !str(r, "invoiceid").isEmpty()) continue;
            String month = str(r, "paytime").substring(0, 7);
            months.computeIfAbsent(month, m -> new JsonArray()).add(r.deepCopy());
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("monthdesc", m.getKey().substring(0, 4) + "年" + m.getKey().substring(5) + "月");
            group.add("records", m.getValue());
            data.add(group);
        }
        JsonObject answer = Handler.ok(data);
        answer.addProperty("cantonid", cantonId);
        answer.addProperty("cantonname", str(canton, "cantonname"));
        answer.addProperty("description", str(state.data(), "invoiceDescription"));
        return answer;
    }

    /**
     * title, taxcode (optional), email, orderids (comma-separated): the user's records not invoiced
     * yet. Makes an invoice of their summed actualpay and marks them invoiced.
     */
    static JsonObject applyInvoice(Map<String, String> params, ServerState state) {
        String userId = Handler.param(params, "userId", "");
        if (user(params, state) == null) return Handler.fail("请重新登录");
        String title = Handler.param(params, "title", "").trim();
        String email = Handler.param(params, "email", "").trim();
        if (title.isEmpty()) return Handler.fail("请填写发票抬头");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Handler.fail("请填写正确的邮箱");
        List<String> ids = Arrays.asList(Handler.param(params, "orderids", "").split(","));
        List<JsonObject> records = new ArrayList<>();
        for (String id : ids) {
            JsonObject r = Handler.find(state.list("payRecords"), "orderid", id);
            if (r == null || !userId.equals(str(r, "userId")) || !str(r, "invoiceid").isEmpty() || records.contains(r)) {
                return Handler.fail("记录不存在或已开票");
            }
            records.add(r);
        }
        JsonArray invoices = state.list("invoices");
        String invoiceId = "i" + (invoices.size() + 1);
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject r : records) {
            money = money.add(new BigDecimal(str(r, "actualpay")));
            r.addProperty("invoiceid", invoiceId);
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceid", invoiceId);
        invoice.addProperty("userId", userId);
        invoice.addProperty("title", title);
        invoice.addProperty("taxcode", Handler.param(params, "taxcode", ""));
        invoice.addProperty("email", email);
        invoice.addProperty("money", money.toPlainString());
        invoice.addProperty("count", records.size());
        invoice.addProperty("applytime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        invoice.addProperty("orderids", String.join(",", ids));
        invoices.add(invoice);
        return Handler.ok();
    }

    /** The user's invoices, newest first, paged by page and pageSize. */
    static JsonObject getInvoiceRecords(Map<String, String> params, ServerState state) {
        String userId = Handler.param(params, "userId", "");
        if (user(params, state) == null) return Handler.fail("请重新登录");
        JsonArray mine = new JsonArray();
        JsonArray invoices = state.list("invoices");
        for (int i = invoices.size() - 1; i >= 0; i--) {
            if (userId.equals(str(invoices.get(i).getAsJsonObject(), "userId"))) mine.add(invoices.get(i));
        }
        return Handler.ok(page(mine, params));
    }

    /** "1.10.0" > "1.9"; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static JsonArray page(JsonArray all, Map<String, String> params) {
        int page = Math.max(1, Handler.intParam(params, "page", 1));
        int size = Math.max(1, Handler.intParam(params, "pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i).deepCopy());
        return out;
    }

    private static JsonObject user(Map<String, String> params, ServerState state) {
        return Handler.find(state.list("users"), "userId", Handler.param(params, "userId", ""));
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
