/*
 * Pay-type, car-type and coupon part of quick parking; the results of those loads are delivered
 * through these callbacks.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.mine.entity.ResCouponList;

import java.util.List;

/**
 * 快速停车：支付方式、车型与优惠券
 */
public interface ParkingTypeView {

    interface ParkingTypeListener extends com.lanlatro.epark.publics.mvp.BaseView {
        /**
         * Both lists arrive in one call, payment types first.
         */
        void onSelectTypesLoaded(List<ResPark.SelectTypeInfo> payTypes, List<ResPark.SelectTypeInfo> carTypes);

        /**
         * success tells whether the coupon load succeeded, so the caller can tell a failure apart
         * from a list.
         */
        void onCouponListLoaded(boolean success, ResCouponList couponList);

        /** 0 停车，1 续费 */
        int getParkType();
    }
}
