// Server replacement for the app's backend (stands in for the real server, which can't be had here): parking on a berth by its code.
package com.lanlatro.epark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Methods of fast parking and renewal: getSelectTypes, getParkPrice, applyPrepaid, applyPark, payPark,
 * getCouponList. Data: "berths" and "parkings" (see NearHandlers) where a parking adds "hourprice"
 * {cartype: yuan per hour}, "discount" (几折, 10 = none), "chargetime" and "epay" (a note shown with
 * prepaid); "payTypes" and "carTypes" [{type, name}]; "coupons" [{couponno, userId, name, money, used}];
 * "users"[].balance. Parking makes an active order (see UserHandlers; paymethod "1" prepaid till "end",
 * "0" paid after leaving); a prepaid one on the user's own active order renews it: its end moves on.
 */
public final class ParkHandlers {

    private ParkHandlers() {
    }

    public static void register(FakeServer server) {
        server.register("getSelectTypes", ParkHandlers::selectTypes);
        server.register("getParkPrice", (params, state) -> price(params, state, params.get("berthcode"), params.get("cartype")));
        server.register("applyPrepaid", ParkHandlers::applyPrepaid);
        server.register("applyPark", ParkHandlers::applyPark);
        server.register("payPark", ParkHandlers::payPark);
        server.register("getCouponList", ParkHandlers::couponList);
    }

    /** berthcode: the pay and car types, and the e-pay note of the berth's parking. */
    static JsonObject selectTypes(Map<String, String> params, ServerState state) {
        JsonObject berth = Handler.find(state.list("berths"), "berthcode", params.get("berthcode"));
        if (berth == null) return Handler.fail("泊位不存在");
        JsonObject answer = Handler.ok();
        answer.add("paytypes", state.list("payTypes").deepCopy());
        answer.add("cartypes", state.list("carTypes").deepCopy());
        JsonObject parking = Handler.find(state.list("parkings"), "id", str(berth, "parkid"));
        if (parking != null && parking.has("epay")) {
            JsonObject epay = new JsonObject();
            epay.add("displaycontent", parking.get("epay"));
            answer.add("epayinfo", epay);
        }
        return answer;
    }

    /**
     * minutes, cartype (default "1"), couponno (one of the user's unused): the fee at the parking's
     * hourly price, less its discount and the coupon. Answers shouldpay, orderprice, isdiscount, discountrate.
     */
    static JsonObject price(Map<String, String> params, ServerState state, String berthCode, String carType) {
        JsonObject berth = Handler.find(state.list("berths"), "berthcode", berthCode);
        if (berth == null) return Handler.fail("泊位不存在");
        JsonObject parking = Handler.find(state.list("parkings"), "id", str(berth, "parkid"));
        JsonElement rates = parking == null ? null : parking.get("hourprice");
        String type = carType == null || carType.isEmpty() ? "1" : carType;
        if (rates == null || !rates.isJsonObject() || !rates.getAsJsonObject().has(type)) return Handler.fail("该泊位不支持此车型");
        int minutes = Handler.intParam(params, "minutes", 0);
        if (minutes <= 0) return Handler.fail("请选择停车时长");
        BigDecimal before = rates.getAsJsonObject().get(type).getAsBigDecimal().multiply(BigDecimal.valueOf(minutes))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        BigDecimal rate = parking.has("discount") ? parking.get("discount").getAsBigDecimal() : BigDecimal.TEN;
        BigDecimal due = before.multiply(rate).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        String couponNo = params.get("couponno");
        if (couponNo != null) {
            JsonObject coupon = coupon(state, params.get("userId"), couponNo);
            if (coupon == null) return Handler.fail("优惠券不可用");
            due = due.subtract(coupon.get("money").getAsBigDecimal()).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        }
        JsonObject answer = Handler.ok();
        answer.addProperty("shouldpay", due.toPlainString());
        answer.addProperty("orderprice", before.toPlainString());
        answer.addProperty("isdiscount", rate.compareTo(BigDecimal.TEN) < 0 ? "1" : "0");
        answer.addProperty("discountrate", rate.stripTrailingZeros().toPlainString());
        if (parking.has("chargetime")) answer.add("chargetime", parking.get("chargetime"));
        answer.add("secname", parking.get("name"));
        answer.addProperty("berthcode", berthCode);
        return answer;
    }

    /** berthcode, minutes, cartype, couponno, orderid (renewal): checks the berth or the order, answers the price. */
    static JsonObject applyPrepaid(Map<String, String> params, ServerState state) {
        String user = params.get("userId");
        if (user == null) return Handler.fail("请先登录");
        String code = params.get("berthcode");
        if (params.get("orderid") != null) {
            JsonObject order = Handler.find(state.list("orders"), "orderid", params.get("orderid"));
            if (order == null || !order.equals(activeOrder(state, user, code)) || !"1".equals(str(order, "paymethod"))) {
                return Handler.fail("订单已结束，无法续费");
            }
        } else if (activeOrder(state, user, code) == null && taken(state, user, code)) {
            return Handler.fail("该泊位已被占用");
        }
        return price(params, state, code, params.get("cartype"));
    }

    /** berthcode, cartype: parking paid after leaving starts now. */
    static JsonObject applyPark(Map<String, String> params, ServerState state) {
        String user = params.get("userId");
        if (user == null) return Handler.fail("请先登录");
        String code = params.get("berthcode");
        if (Handler.find(state.list("berths"), "berthcode", code) == null) return Handler.fail("泊位不存在");
        if (taken(state, user, code)) return Handler.fail("该泊位已被占用");
        park(state, user, code, 0, Handler.param(params, "cartype", "1"), BigDecimal.ZERO, "0");
        return answer("申请停车成功");
    }

    /**
     * parkstr (berth), minutes, vehicletype, couponno: paid from the balance (paytype "1") or with channel
     * "1"/"3" paying amount and the balance the rest once the channel reports it (payNotify). Parks or renews.
     */
    static JsonObject payPark(Map<String, String> params, ServerState state) {
        JsonObject user = Handler.find(state.list("users"), "userId", params.get("userId"));
        if (user == null) return Handler.fail("请先登录");
        String code = params.get("parkstr");
        if (activeOrder(state, str(user, "userId"), code) == null && taken(state, str(user, "userId"), code)) {
            return Handler.fail("该泊位已被占用");
        }
        JsonObject price = price(params, state, code, params.get("vehicletype"));
        if (!"1".equals(str(price, "state"))) return price;
        BigDecimal due = new BigDecimal(str(price, "shouldpay"));
        BigDecimal balance = money(str(user, "balance"));
        String channel = Handler.param(params, "channel", "");
        if (channel.isEmpty()) {
            if (balance.compareTo(due) < 0) return Handler.fail("余额不足，请充值或选择其他支付方式");
            return answer(pay(state, user, code, Handler.intParam(params, "minutes", 0), Handler.param(params, "vehicletype", "1"),
                    params.get("couponno"), due, due));
        }
        BigDecimal amount = money(params.get("amount"));
        if (amount.signum() <= 0 || amount.compareTo(due) > 0) return Handler.fail("支付金额有误");
        if (due.subtract(amount).compareTo(balance) > 0) return Handler.fail("余额不足，请充值或选择其他支付方式");
        JsonObject payment = PayHandlers.newPayment(state, user, "park", amount);
        payment.addProperty("berthcode", code);
        payment.addProperty("minutes", Handler.intParam(params, "minutes", 0));
        payment.addProperty("cartype", Handler.param(params, "vehicletype", "1"));
        if (params.get("couponno") != null) payment.addProperty("couponno", params.get("couponno"));
        payment.addProperty("due", due);
        return PayHandlers.payParameters(state, payment, channel, "停车费");
    }

    /** A "park" payment reported paid: the balance pays the rest and the parking starts or is renewed; null when done. */
    static JsonObject parkPaid(ServerState state, JsonObject user, JsonObject payment) {
        String code = str(payment, "berthcode");
        if (activeOrder(state, str(user, "userId"), code) == null && taken(state, str(user, "userId"), code)) {
            return Handler.fail("该泊位已被占用");
        }
        pay(state, user, code, payment.get("minutes").getAsInt(), str(payment, "cartype"), str(payment, "couponno"),
                money(str(payment, "due")), money(str(payment, "due")).subtract(money(str(payment, "amount"))));
        return null;
    }

    /** The user's unused coupons. */
    static JsonObject couponList(Map<String, String> params, ServerState state) {
        if (params.get("userId") == null) return Handler.fail("请先登录");
        JsonArray data = new JsonArray();
        for (JsonElement e : state.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (coupon(state, params.get("userId"), str(c, "couponno")) != null) data.add(c.deepCopy());
        }
        JsonObject answer = Handler.ok(data);
        answer.addProperty("usablecount", data.size());
        return answer;
    }

    /** Takes fromBalance from the balance, uses the coupon, then parks or renews for due; answers the message. */
    private static String pay(ServerState state, JsonObject user, String code, int minutes, String carType, String couponNo,
                              BigDecimal due, BigDecimal fromBalance) {
        if (fromBalance.signum() > 0) {
            user.addProperty("balance", money(str(user, "balance")).subtract(fromBalance));
            PayHandlers.history(state, user, "2", "停车费", fromBalance.negate());
        }
        if (couponNo != null) coupon(state, str(user, "userId"), couponNo).addProperty("used", true);
        return park(state, str(user, "userId"), code, minutes, carType, due, "1");
    }

    /** Starts an active order on the berth, or moves the end of the user's active order there on by minutes. */
    private static String park(ServerState state, String user, String code, int minutes, String carType, BigDecimal paid, String payMethod) {
        long now = System.currentTimeMillis();
        JsonObject order = activeOrder(state, user, code);
        if (order != null) {
            long end = order.has("end") ? order.get("end").getAsLong() : now;
            order.addProperty("end", Math.max(end, now) + minutes * 60000L);
            order.addProperty("payprice", money(str(order, "payprice")).add(paid));
            return "续费成功";
        }
        JsonObject berth = Handler.find(state.list("berths"), "berthcode", code);
        JsonObject parking = Handler.find(state.list("parkings"), "id", str(berth, "parkid"));
        JsonArray orders = state.list("orders");
        int n = orders.size() + 1;
        while (Handler.find(orders, "orderid", "o" + n) != null) n++;
        order = new JsonObject();
        order.addProperty("orderid", "o" + n);
        order.addProperty("userId", user);
        order.addProperty("parktype", "1");
        order.addProperty("paymethod", payMethod);
        order.addProperty("berthcode", code);
        JsonObject plate = Handler.find(state.list("plates"), "userId", user);
        order.addProperty("carNum", plate == null ? "" : str(plate, "PlateNumber"));
        order.addProperty("carplate", str(order, "carNum"));
        order.addProperty("ploname", parking == null ? "" : str(parking, "name"));
        order.addProperty("secname", str(order, "ploname"));
        order.addProperty("vehicletype", carType);
        order.addProperty("start", now);
        order.addProperty("intime", now);
        if (minutes > 0) order.addProperty("end", now + minutes * 60000L);
        order.addProperty("payprice", paid);
        order.addProperty("orderlock", "0");
        order.addProperty("billstate", 1);
        order.addProperty("state", "active");
        orders.add(order);
        berth.addProperty("berthcarstatus", 2);
        return "停车成功";
    }

    private static JsonObject answer(String msg) {
        JsonObject answer = Handler.ok();
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The berth has a car (an active order) or is neither free nor applied for by the user. */
    private static boolean taken(ServerState state, String user, String code) {
        JsonObject berth = Handler.find(state.list("berths"), "berthcode", code);
        if (berth == null) return false;
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (code.equals(str(o, "berthcode")) && "active".equals(str(o, "state"))) return true;
        }
        int status = berth.get("berthcarstatus").getAsInt();
        return status != 1 && !(status == 4 && user.equals(str(berth, "applyuser")));
    }

    private static JsonObject activeOrder(ServerState state, String user, String code) {
        for (JsonElement e : state.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(str(o, "userId")) && code != null && code.equals(str(o, "berthcode")) && "active".equals(str(o, "state"))) return o;
        }
        return null;
    }

    private static JsonObject coupon(ServerState state, String user, String couponNo) {
        JsonObject c = Handler.find(state.list("coupons"), "couponno", couponNo);
        return c == null || user == null || !user.equals(str(c, "userId")) || "true".equals(str(c, "used")) ? null : c;
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text == null || text.trim().isEmpty() ? "0" : text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? null : v.getAsString();
    }
}
