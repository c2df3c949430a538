/*
 * Builds the signed requests behind quick parking and renewal: the pay and car types of a berth,
 * the fee for a number of minutes, the prepaid application and the pay-later application. Each
 * method starts from params() with the request name, adds its own keys, then passes the map
 * through AddressFormatter.sign to apiService. getSelectTypes is meant to come first, since the
 * types it returns feed the car type that later calls send. getPrice and applyPrepaid share
 * priceParams and so send the same keys, except that getPrice never sends a coupon.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 快速停车的请求：泊位的支付方式与车型、停车费、申请停车（预付费或其他）。
 */
public class ParkingPriceModel extends BaseRequest {

    /**
     * Sends only the berth code; the pay types and car types come back in one ResPark.
     */
    public Observable<ResPark> getSelectTypes(String berthCode) {
        TreeMap<String, String> params = params("getSelectTypes");
        params.put("berthcode", berthCode);
        return apiService.queryPark(AddressFormatter.sign(params));
    }

    /** orderId: the order renewed, null for new parking */
    public Observable<ResParkPrice> getPrice(String berthCode, int minutes, String carType, String orderId) {
        // The coupon is passed as null, so "couponno" is never sent here and the price comes back
        // before any coupon.
        return apiService.queryParkPrice(AddressFormatter.sign(priceParams("getParkPrice", berthCode, minutes, carType, null, orderId)));
    }

    /**
     * Sends the same keys as getPrice, plus "couponno" when a coupon is given.
     */
    public Observable<ResParkPrice> applyPrepaid(String berthCode, int minutes, String carType, String couponNo, String orderId) {
        return apiService.queryParkPrice(AddressFormatter.sign(priceParams("applyPrepaid", berthCode, minutes, carType, couponNo, orderId)));
    }

    public Observable<ResPark> applyPark(String berthCode, String carType) {
        TreeMap<String, String> params = params("applyPark");
        params.put("berthcode", berthCode);
        // A null car type leaves "cartype" out of the request rather than sending an empty value.
        if (carType != null) params.put("cartype", carType);
        return apiService.queryPark(AddressFormatter.sign(params));
    }

    /**
     * Keys go into a TreeMap, so they stay in sorted order whatever order they are put in. A null
     * car type, coupon or order id drops its key; minutes are sent in decimal, e.g. 90 as "90".
     */
    private static TreeMap<String, String> priceParams(String name, String berthCode, int minutes, String carType,
                                                       String couponNo, String orderId) {
        TreeMap<String, String> params = params(name);
        params.put("berthcode", berthCode);
        params.put("minutes", String.valueOf(minutes));
        if (carType != null) params.put("cartype", carType);
        if (couponNo != null) params.put("couponno", couponNo);
        if (orderId != null) params.put("orderid", orderId);
        return params;
    }

}
