/*
 * Builds the parameter map for the getCouponList request, passes it through AddressFormatter.sign,
 * and returns the API service's Observable of the coupon list. Nothing is cached here.
 */
package com.lanlatro.epark.publics.model;

import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 用户可用的优惠券
 */
public class CouponModel extends BaseRequest {

    public Observable<ResCouponList> getCoupons() {
        TreeMap<String, String> params = params("getCouponList");
        return apiService.queryCouponList(AddressFormatter.sign(params));
    }
}
