/*
 * Builds the arrears request for the logged-in user.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 欠费补缴的请求。
 */
public class BackPayDetailModel extends BaseRequest {

    /** 登录用户欠费未缴的订单 */
    public Observable<ResBackDetail> getArrears() {
        // Sends no fields beyond those params adds for the action; the user is not passed as an
        // argument here.
        TreeMap<String, String> params = params("getArrearsDetail");
        return apiService.queryBackDetail(AddressFormatter.sign(params));
    }
}
