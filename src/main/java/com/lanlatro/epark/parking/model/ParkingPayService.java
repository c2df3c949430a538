/*
 * Builds every parking payment request. The "payOrder" action serves balance payment, third-party
 * prepay and lot fees for an order. The "payPark" action, through parkParams, serves on-street and
 * merchant-number parking. getBalance reads the user info for the balance. Each method starts a
 * map from params, adds fields, signs it with AddressFormatter and returns the API Observable.
 * Optional values are dropped when null, and the balance-or-third-party choice is made in
 * putPayment.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车支付的请求：余额、余额支付、第三方支付参数（订单 payOrder，临停 payPark）。
 */
public class ParkingPayService extends BaseRequest {

    /** 余额支付订单（补缴或代缴） */
    public Observable<PayResultInfo> queryPayResult(String orderId, String payModeCode) {
        TreeMap<String, String> params = params("payOrder");
        params.put("orderid", orderId);
        params.put("paymode", payModeCode);
        // paytype "1" is the marker the balance-payment methods here send; prepay and the
        // third-party calls leave it out.
        params.put("paytype", "1");
        return apiService.queryPayResult(AddressFormatter.sign(params));
    }

    /** 按欠费单号取第三方支付参数 */
    public Observable<ResRechargeSubMoney> prepay(ParamPayModel model, String ordertype) {
        // Same action as queryPayResult but keyed by arrearid instead of orderid, and with channel
        // and amount in place of paytype.
        TreeMap<String, String> params = params("payOrder");
        params.put("arrearid", model.arrearid);
        params.put("paymode", model.paymode);
        params.put("ordertype", ordertype);
        params.put("channel", model.channel);
        params.put("amount", model.amount);
        // Without a coupon the key is left out instead of being sent empty.
        if (model.couponno != null) params.put("couponno", model.couponno);
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }

    /** 临停缴费，余额全额支付 */
    public Observable<ResPark> submitParkingPay(String parkStr, String minutes, String vehicleType, String comId,
                                                String money, String couponNo) {
        // Type "1" marks on-street parking, as opposed to "2" for a merchant number in
        // submitParkingPayWithTime.
        TreeMap<String, String> params = parkParams(parkStr, minutes, comId, "1");
        params.put("vehicletype", vehicleType);
        params.put("money", money);
        if (couponNo != null) params.put("couponno", couponNo);
        params.put("paytype", "1");
        return apiService.queryPark(AddressFormatter.sign(params));
    }

    /** 按商户编号缴费，余额全额支付 */
    public Observable<ResPark> submitParkingPayWithTime(String parkStr, String minutes, String comId) {
        // Sends no vehicle type, money or coupon, only the common park fields and the balance
        // marker.
        TreeMap<String, String> params = parkParams(parkStr, minutes, comId, "2");
        params.put("paytype", "1");
        return apiService.queryPark(AddressFormatter.sign(params));
    }

    /** 临停（type "1"）或商户编号（"2"）缴费，amount 由第三方支付 */
    public Observable<ResRechargeSubMoney> submitMultiPay(String parkStr, String minutes, String vehicleType, String amount,
                                                          String type, String comId, String couponNo, MultiPayInfo info) {
        // type is passed through, so this one method serves both the "1" and "2" cases.
        TreeMap<String, String> params = parkParams(parkStr, minutes, comId, type);
        params.put("vehicletype", vehicleType);
        params.put("amount", amount);
        if (couponNo != null) params.put("couponno", couponNo);
        // Unlike putPayment, the channel is always taken from info, whether or not info is a
        // third-party payment.
        params.put("channel", info.getChannel());
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }

    /** 订单支付：余额全额（info 为 TYPE_OWN，paytype "1"）或 amount 由第三方支付、其余用余额 */
    public Observable<ResRechargeSubMoney> submitMultiPayFull(String orderId, String comId, String berthCode, String payMode,
                                                              String mebId, String orderType, String carType, String carPlate,
                                                              String applyDuration, String amount, MultiPayInfo info) {
        // Optional fields go through putIfSet, while orderid, paymode and ordertype are put even
        // if null.
        TreeMap<String, String> params = params("payOrder");
        params.put("orderid", orderId);
        putIfSet(params, "comid", comId);
        putIfSet(params, "berthcode", berthCode);
        params.put("paymode", payMode);
        putIfSet(params, "mebid", mebId);
        params.put("ordertype", orderType);
        putIfSet(params, "cartype", carType);
        putIfSet(params, "carplate", carPlate);
        putIfSet(params, "applyduration", applyDuration);
        // The final fields depend on info: third party adds channel and amount, otherwise only
        // info.paytype is sent and amount is not used.
        putPayment(params, amount, info);
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }

    public Observable<UserModel> getBalance() {
        // The balance comes from the general user info reply; this request has no fields of its
        // own.
        return apiService.queryUser(AddressFormatter.sign(params("getUserInfo")));
    }

    /** 停车场停车费（shouldpayfee），余额全额支付 */
    public Observable<ResRechargeSubMoney> requestOrderPay(ResOrderInfo order) {
        TreeMap<String, String> params = params("payOrder");
        params.put("orderid", order.orderid);
        // fee "1" marks a payment of the order's lot fee (shouldpayfee) rather than the parking
        // charge.
        params.put("fee", "1");
        params.put("paytype", "1");
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }

    /** 停车场停车费，amount 由第三方支付 */
    public Observable<ResRechargeSubMoney> requestThirdPay(ResOrderInfo order, String amount, MultiPayInfo info) {
        TreeMap<String, String> params = params("payOrder");
        params.put("orderid", order.orderid);
        params.put("fee", "1");
        // Even when info is not a third-party payment, this sends info.paytype and no amount.
        putPayment(params, amount, info);
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }


    /**
     * Fields shared by the "payPark" requests. comid is omitted when null, and parkstr, minutes
     * and type are always put.
     */
    private static TreeMap<String, String> parkParams(String parkStr, String minutes, String comId, String type) {
        TreeMap<String, String> params = params("payPark");
        params.put("parkstr", parkStr);
        params.put("minutes", minutes);
        putIfSet(params, "comid", comId);
        params.put("type", type);
        return params;
    }

    private static void putPayment(TreeMap<String, String> params, String amount, MultiPayInfo info) {
        // For example, a third-party info with amount "5.00" sends channel and amount "5.00". A
        // non-third-party info sends only its paytype, and the amount is ignored.
        if (info.isThirdPay()) {
            params.put("channel", info.getChannel());
            params.put("amount", amount);
        } else {
            params.put("paytype", info.paytype);
        }
    }

    private static void putIfSet(TreeMap<String, String> params, String name, String value) {
        // Only null is skipped; an empty string is still sent as an empty value.
        if (value != null) params.put(name, value);
    }
}
