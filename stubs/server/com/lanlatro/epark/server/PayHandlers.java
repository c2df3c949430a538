// Server replacement for the app's backend (stands in for the real server, which can't be had here): payments, the wallet and recharges.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Methods of the pay area: payOrder, payNotify, getRechargeLimit, recharge, getPromotionList,
 * getWalletHistory. Data: "users"[].balance; "orders" (see ParkRecordHandlers; paystate "1" paid,
 * shouldpayfee and freeminutes for a lot's fee); "payments" [{tradeno, userId, kind "order" / "recharge",
 * orderid, amount, balancepart, paid}] made here for WeChat (channel "3") and Alipay ("1"), paid when
 * the channel reports it (payNotify, which the pay stand-ins call); "walletHistory" [{userId, changetype
 * 1 recharge / 2 parking fee, changeamount, createtime, changetypename}]; "rechargeLimit"
 * {SingleMaxPrice, SingleMinPrice (-1 none), rchgdescription}; "promotions" {"recharge": [...]}.
 */
public final class PayHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SHORT = "余额不足，请充值或选择其他支付方式";

    private PayHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("payOrder", PayHandlers::payOrder);
        server.register("payNotify", PayHandlers::payNotify);
        server.register("getRechargeLimit", PayHandlers::getRechargeLimit);
        server.register("recharge", PayHandlers::recharge);
        server.register("getPromotionList", PayHandlers::getPromotionList);
        server.register("getWalletHistory", PayHandlers::getWalletHistory);
    }

    /**
     * An unpaid order (orderid, else arrearid); fee "1" charges shouldpayfee, else shouldpay. Without
     * channel the balance pays it all (refused when short). With channel "1"/"3", amount is paid there
     * and the rest from the balance when the channel reports the payment: answers the pay parameters.
     */
    static JsonObject payOrder(Map<String, String> params, ServerState state) {
        JsonObject user = Handler.find(state.list("users"), "userId", params.get("userId"));
        if (user == null) return Handler.fail("请先登录");
        JsonObject order = Handler.find(state.list("orders"), "orderid", params.get("orderid"));
        if (order == null) order = Handler.find(state.list("orders"), "arrearid", params.get("arrearid"));
        if (order == null) return Handler.fail("订单不存在");
        if ("1".equals(str(order, "paystate"))) return Handler.fail("订单已支付");
        boolean fee = "1".equals(params.get("fee"));
        BigDecimal due = money(str(order, fee ? "shouldpayfee" : "shouldpay"));
        BigDecimal balance = money(str(user, "balance"));
        String channel = Handler.param(params, "channel", "");
        JsonObject answer;
        if (channel.isEmpty()) {
            if (balance.compareTo(due) < 0) return Handler.fail(SHORT);
            payFromBalance(state, user, order, due);
            answer = Handler.ok();
            answer.addProperty("msg", "支付成功");
        } else {
            BigDecimal amount = money(params.get("amount"));
            if (amount.signum() <= 0 || amount.compareTo(due) > 0) return Handler.fail("支付金额有误");
            BigDecimal part = due.subtract(amount);
            if (part.compareTo(balance) > 0) return Handler.fail(SHORT);
            JsonObject payment = newPayment(state, user, "order", amount);
            payment.addProperty("orderid", str(order, "orderid"));
            payment.addProperty("balancepart", part);
            answer = payParameters(state, payment, channel, "停车费");
        }
        if (fee && answer.get("state").getAsString().equals("1")) {
            int minutes = order.has("freeminutes") ? order.get("freeminutes").getAsInt() : 15;
            answer.addProperty("freepaymessage", "请在" + minutes + "分钟内离场");
            answer.addProperty("countdown", minutes);
        }
        return answer;
    }

    /** tradeno: the channel reports the payment paid. An order becomes paid (its balance part taken), a recharge credits the balance. */
    static JsonObject payNotify(Map<String, String> params, ServerState state) {
        JsonObject payment = Handler.find(state.list("payments"), "tradeno", params.get("tradeno"));
        if (payment == null) return Handler.fail("交易不存在");
        if (payment.get("paid").getAsBoolean()) return Handler.ok();
        JsonObject user = Handler.find(state.list("users"), "userId", str(payment, "userId"));
        BigDecimal amount = money(str(payment, "amount"));
        if ("recharge".equals(str(payment, "kind"))) {
            user.addProperty("balance", money(str(user, "balance")).add(amount));
            history(state, user, "1", "充值", amount);
        } else if ("park".equals(str(payment, "kind"))) { // parking paid (ParkHandlers.payPark)
            JsonObject refused = ParkHandlers.parkPaid(state, user, payment);
            if (refused != null) return refused;
        } else {
            JsonObject order = Handler.find(state.list("orders"), "orderid", str(payment, "orderid"));
            if ("1".equals(str(order, "paystate"))) return Handler.fail("订单已支付");
            BigDecimal part = money(str(payment, "balancepart"));
            if (part.signum() > 0) {
                user.addProperty("balance", money(str(user, "balance")).subtract(part));
                history(state, user, "2", "停车费", part.negate());
            }
            order.addProperty("paystate", "1");
        }
        payment.addProperty("paid", true);
        return Handler.ok();
    }

    /** The single recharge limits and the user's balance. */
    static JsonObject getRechargeLimit(Map<String, String> params, ServerState state) {
        JsonObject user = Handler.find(state.list("users"), "userId", params.get("userId"));
        if (user == null) return Handler.fail("请先登录");
        JsonObject limit = limits(state);
        JsonObject answer = Handler.ok();
        answer.add("SingleMaxPrice", limit.has("SingleMaxPrice") ? limit.get("SingleMaxPrice") : new JsonPrimitive(-1));
        answer.add("SingleMinPrice", limit.has("SingleMinPrice") ? limit.get("SingleMinPrice") : new JsonPrimitive(-1));
        if (limit.has("rchgdescription")) answer.add("rchgdescription", limit.get("rchgdescription"));
        answer.addProperty("balance", money(str(user, "balance")));
        return answer;
    }

    /** amount (within the limits), channel "1"/"3": a recharge order, answered as rechargeid and the pay parameters. */
    static JsonObject recharge(Map<String, String> params, ServerState state) {
        JsonObject user = Handler.find(state.list("users"), "userId", params.get("userId"));
        if (user == null) return Handler.fail("请先登录");
        BigDecimal amount = money(params.get("amount"));
        JsonObject limit = limits(state);
        BigDecimal min = limit.has("SingleMinPrice") ? limit.get("SingleMinPrice").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal max = limit.has("SingleMaxPrice") ? limit.get("SingleMaxPrice").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.signum() <= 0 || amount.compareTo(min) < 0 || (max.signum() > 0 && amount.compareTo(max) > 0)) {
            return Handler.fail("充值金额不在允许范围内");
        }
        JsonObject payment = newPayment(state, user, "recharge", amount);
        JsonObject answer = payParameters(state, payment, Handler.param(params, "channel", ""), "钱包充值");
        answer.addProperty("rechargeid", str(payment, "tradeno"));
        return answer;
    }

    /** data = the promotions by scene ({"recharge": [{title, content, isdisplay}]}). */
    static JsonObject getPromotionList(Map<String, String> params, ServerState state) {
        JsonElement promotions = state.data().get("promotions");
        return Handler.ok(promotions != null && promotions.isJsonObject() ? promotions.deepCopy() : new JsonObject());
    }

    /** The user's balance changes, newest first, paged (page, pageSize). */
    static JsonObject getWalletHistory(Map<String, String> params, ServerState state) {
        String userId = params.get("userId");
        if (userId == null) return Handler.fail("请先登录");
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : state.list("walletHistory")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) own.add(e.getAsJsonObject());
        }
        own.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
        int page = Math.max(1, Handler.intParam(params, "page", 1));
        int size = Math.max(1, Handler.intParam(params, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < own.size() && i < page * size; i++) data.add(own.get(i).deepCopy());
        return Handler.ok(data);
    }

    private static void payFromBalance(ServerState state, JsonObject user, JsonObject order, BigDecimal due) {
        user.addProperty("balance", money(str(user, "balance")).subtract(due));
        order.addProperty("paystate", "1");
        history(state, user, "2", "停车费", due.negate());
    }

    static void history(ServerState state, JsonObject user, String type, String name, BigDecimal change) {
        JsonObject h = new JsonObject();
        h.addProperty("userId", str(user, "userId"));
        h.addProperty("changetype", type);
        h.addProperty("changetypename", name);
        h.addProperty("changeamount", change);
        h.addProperty("createtime", System.currentTimeMillis());
        state.list("walletHistory").add(h);
    }

    static JsonObject newPayment(ServerState state, JsonObject user, String kind, BigDecimal amount) {
        JsonObject p = new JsonObject();
        p.addProperty("tradeno", "P" + (state.list("payments").size() + 1));
        p.addProperty("userId", str(user, "userId"));
        p.addProperty("kind", kind);
        p.addProperty("amount", amount);
        p.addProperty("paid", false);
        return p;
    }

    /** WeChat ("3"): appid … wx_sign with the trade number as prepayid; Alipay ("1"): the order string payparams. */
    static JsonObject payParameters(ServerState state, JsonObject payment, String channel, String subject) {
        String tradeNo = str(payment, "tradeno");
        JsonObject answer = Handler.ok();
        if ("3".equals(channel)) {
            String appId = state.data().has("wxAppId") ? state.data().get("wxAppId").getAsString() : "wx_merchant_app";
            String nonce = new BigInteger(64, RANDOM).toString(16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            answer.addProperty("appid", appId);
            answer.addProperty("partnerid", "1900000000");
            answer.addProperty("prepayid", tradeNo);
            answer.addProperty("noncestr", nonce);
            answer.addProperty("timestamp", time);
            // The WeChat signature here is a lowercase MD5 over these five fields only, and the
            // partnerid is fixed. WeChat Pay's app signature also covers package "Sign=WXPay",
            // appends the merchant's API key before hashing and is upper-case hex, so the WeChat
            // client would reject these parameters. Only payNotify marks the payment paid.
            answer.addProperty("wx_sign", md5("appid=" + appId + "&noncestr=" + nonce + "&partnerid=1900000000&prepayid=" + tradeNo + "&timestamp=" + time));
        } else if ("1".equals(channel)) {
            // The Alipay order string has a fixed partner and no sign or sign_type field, which
            // Alipay's client payment requires, so it is never accepted by Alipay itself. The
            // payment is only settled when payNotify is called with its tradeno.
            answer.addProperty("payparams", "partner=\"2088000000000000\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + money(str(payment, "amount")) + "\"");
        } else {
            return Handler.fail("不支持的支付方式");
        }
        state.list("payments").add(payment);
        return answer;
    }

    private static JsonObject limits(ServerState state) {
        JsonElement limit = state.data().get("rechargeLimit");
        return limit != null && limit.isJsonObject() ? limit.getAsJsonObject() : new JsonObject();
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text == null || text.trim().isEmpty() ? "0" : text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }
}
