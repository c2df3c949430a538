/*
 * Builds the three road-section requests used by BerthPresenter: section data near a position, the
 * record of one berth, and an application to park. Each method starts a parameter map from params
 * with its action name and fills in the fields. It then signs the map with AddressFormatter and
 * returns the API service's Observable unsubscribed.
 */
package com.lanlatro.epark.near.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 路段的请求：详情、泊位监控、申请停车
 */
public class BerthModel extends BaseRequest {

    public Observable<RoadDataModel> getRoadData(String id, String longitude, String latitude, String secid) {
        TreeMap<String, String> params = params("getRoadData");
        params.put("id", id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // A null secid is sent as an empty string, so the map always carries the key.
        params.put("secid", secid == null ? "" : secid);
        return apiService.queryRoadData(AddressFormatter.sign(params));
    }

    /**
     * Asks for the monitor record of one berth; the reply's data is a list of
     * BerthMonitorBean.BerthListBean.
     */
    public Observable<ResBerthRecord> getBerthRecord(String id, String berthcode) {
        TreeMap<String, String> params = params("getBerthRecord");
        params.put("id", id);
        params.put("berthcode", berthcode);
        return apiService.queryBerthRecord(AddressFormatter.sign(params));
    }

    public Observable<ResBase> applyBerth(String id, String berthcode) {
        TreeMap<String, String> params = params("applyBerth");
        // id comes from BerthPresenter.sectionId, which is null until requestRoadData has run;
        // that case is sent as an empty string.
        params.put("id", id == null ? "" : id);
        params.put("berthcode", berthcode);
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }
}
