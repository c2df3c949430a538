/*
 * Builds the request for one parking lot's details. It starts a parameter map from params with the
 * action name and adds the lot id. The map is then signed by AddressFormatter and handed to the
 * API service, which returns the reply as an Observable.
 */
package com.lanlatro.epark.near.model;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车场详情的请求
 */
public class BenthDetailModel extends BaseRequest {

    public Observable<ParkInfoModel> getParkInfo(String id) {
        TreeMap<String, String> params = params("getParkInfo");
        params.put("id", id);
        return apiService.queryParkInfo(AddressFormatter.sign(params));
    }
}
