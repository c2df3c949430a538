// Server replacement for the app's backend (stands in for the real server, which can't be had here): the user's methods.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Methods of the "users" area: checkPhone, getSecurityCode, checkSecurityCode, registerUser, login,
 * resetPassword, getUserInfo, getParkState, switchOrderLock.
 * Data: "users" [{userId, tel, password (the app's encrypted form, compared as sent), nickname,
 * balance, integral, couponCount, discountNum, isautopay, openactivity}], "orders" [{orderid, userId,
 * parktype, berthcode, carNum, ploname, start (epoch ms), orderlock, state ("active" while parking), ...}],
 * "reservations" [{userId, state}]. SMS codes go to the state's SMS log and to standard output.
 */
public final class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("checkPhone", UserHandlers::checkPhone);
        server.register("getSecurityCode", UserHandlers::getSecurityCode);
        server.register("checkSecurityCode", UserHandlers::checkSecurityCode);
        server.register("registerUser", UserHandlers::registerUser);
        server.register("login", UserHandlers::login);
        server.register("resetPassword", UserHandlers::resetPassword);
        server.register("getUserInfo", UserHandlers::getUserInfo);
        server.register("getParkState", UserHandlers::getParkState);
        server.register("switchOrderLock", UserHandlers::switchOrderLock);
    }

    /** tel; type "1" (must be new) or "2" (must have an account). */
    static JsonObject checkPhone(Map<String, String> params, ServerState state) {
        String tel = Handler.param(params, "tel", "");
        if (!tel.matches("1[3-9]\\d{9}")) return Handler.fail("手机号码格式不正确");
        boolean exists = Handler.find(state.list("users"), "tel", tel) != null;
        String type = Handler.param(params, "type", "");
        if ("1".equals(type) && exists) return Handler.fail("该手机号已注册");
        if ("2".equals(type) && !exists) return Handler.fail("该手机号未注册");
        return Handler.ok();
    }

    /** Sends a new 6-digit code to tel: it is logged in the state and printed. */
    static JsonObject getSecurityCode(Map<String, String> params, ServerState state) {
        String tel = Handler.param(params, "tel", "");
        if (!tel.matches("1[3-9]\\d{9}")) return Handler.fail("手机号码格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.logSms(tel, code);
        System.out.println("[sms] " + tel + ": 您的验证码是" + code);
        return Handler.ok();
    }

    /** A right code (the last one sent to tel) marks tel as verified for one resetPassword. */
    static JsonObject checkSecurityCode(Map<String, String> params, ServerState state) {
        String tel = Handler.param(params, "tel", "");
        if (!codeMatches(params, state, tel)) return Handler.fail("验证码错误");
        state.list("verifiedPhones").add(tel);
        return Handler.ok();
    }

    /** tel, code, password: a new user with an empty nickname and no balance. Answers userId. */
    static JsonObject registerUser(Map<String, String> params, ServerState state) {
        String tel = Handler.param(params, "tel", "");
        String password = Handler.param(params, "password", "");
        JsonArray users = state.list("users");
        if (Handler.find(users, "tel", tel) != null) return Handler.fail("该手机号已注册");
        if (!codeMatches(params, state, tel)) return Handler.fail("验证码错误");
        if (password.isEmpty()) return Handler.fail("请设置密码");
        int n = users.size() + 1;
        while (Handler.find(users, "userId", "u" + n) != null) n++;
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + n);
        user.addProperty("tel", tel);
        user.addProperty("password", password);
        user.addProperty("nickname", "");
        user.addProperty("balance", 0);
        user.addProperty("integral", 0);
        users.add(user);
        JsonObject answer = Handler.ok();
        answer.addProperty("userId", "u" + n);
        return answer;
    }

    /** tel, password: answers mebId, nickname, tel. */
    static JsonObject login(Map<String, String> params, ServerState state) {
        JsonObject user = Handler.find(state.list("users"), "tel", Handler.param(params, "tel", ""));
        if (user == null) return Handler.fail("该手机号未注册");
        if (!str(user, "password").equals(Handler.param(params, "password", ""))) return Handler.fail("密码错误");
        JsonObject answer = Handler.ok();
        answer.addProperty("mebId", str(user, "userId"));
        answer.addProperty("nickname", str(user, "nickname"));
        answer.addProperty("tel", str(user, "tel"));
        return answer;
    }

    /** tel, password: needs tel verified by checkSecurityCode before; uses that up. */
    static JsonObject resetPassword(Map<String, String> params, ServerState state) {
        String tel = Handler.param(params, "tel", "");
        String password = Handler.param(params, "password", "");
        JsonObject user = Handler.find(state.list("users"), "tel", tel);
        if (user == null) return Handler.fail("该手机号未注册");
        if (!state.list("verifiedPhones").remove(new JsonPrimitive(tel))) return Handler.fail("请先验证手机号");
        if (password.isEmpty()) return Handler.fail("请设置新密码");
        user.addProperty("password", password);
        return Handler.ok();
    }

    /** The user of param userId: the stored fields but the password, ifpark 2 while an order is active, ifhasarr 1 with an active reservation. */
    static JsonObject getUserInfo(Map<String, String> params, ServerState state) {
        String userId = Handler.param(params, "userId", "");
        JsonObject user = Handler.find(state.list("users"), "userId", userId);
        if (user == null) return Handler.fail("请重新登录");
        JsonObject answer = Handler.ok();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password")) answer.add(e.getKey(), e.getValue().deepCopy());
        }
        answer.addProperty("ifpark", active(state.list("orders"), userId).size() > 0 ? 2 : 0);
        answer.addProperty("ifhasarr", active(state.list("reservations"), userId).size() > 0 ? 1 : 0);
        return answer;
    }

    /** The active orders of param userId as items, each with second = seconds since its start. */
    static JsonObject getParkState(Map<String, String> params, ServerState state) {
        String userId = Handler.param(params, "userId", "");
        if (Handler.find(state.list("users"), "userId", userId) == null) return Handler.fail("请重新登录");
        JsonArray items = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : active(state.list("orders"), userId)) {
            JsonObject order = e.getAsJsonObject();
            JsonObject item = order.deepCopy();
            if (order.has("start")) item.addProperty("second", (now - order.get("start").getAsLong()) / 1000);
            items.add(item);
        }
        JsonObject answer = Handler.ok();
        answer.add("items", items);
        return answer;
    }

    /** orderid, orderlock ("1" lock, "0" unlock) of an active order of param userId. */
    static JsonObject switchOrderLock(Map<String, String> params, ServerState state) {
        String lock = Handler.param(params, "orderlock", "");
        if (!lock.equals("1") && !lock.equals("0")) return Handler.fail("参数错误");
        JsonObject order = Handler.find(active(state.list("orders"), Handler.param(params, "userId", "")),
                "orderid", Handler.param(params, "orderid", ""));
        if (order == null) return Handler.fail("订单不存在");
        order.addProperty("orderlock", lock);
        JsonObject answer = Handler.ok();
        answer.addProperty("orderlock", lock);
        return answer;
    }

    private static boolean codeMatches(Map<String, String> params, ServerState state, String tel) {
        String sent = state.lastSmsCode(tel);
        return sent != null && sent.equals(Handler.param(params, "code", ""));
    }

    private static JsonArray active(JsonArray list, String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (e.isJsonObject() && userId.equals(str(e.getAsJsonObject(), "userId"))
                    && "active".equals(str(e.getAsJsonObject(), "state"))) out.add(e);
        }
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
