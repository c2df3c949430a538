/*
 * Builds the signed parameter map for the nearby-parking query and returns the Observable from
 * queryParkingDataPlain for the caller to subscribe to.
 */
package com.lanlatro.epark.main.request;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

public class ParkingLocationRequest extends BaseRequest {

    public Observable<ParkingData> fetchParkingsNearby(LatLng point, int level) {
        // TreeMap keeps the parameters sorted by key when AddressFormatter.sign receives them.
        TreeMap map = AddressFormatter.createParams();
        map.put("method", "getParkingLocationByR");
        if ("合肥".equals("延安")) {// 只有合肥需要 module
            map.put("module", "hfapp");
        }
        // The int level is sent as the radius string, so 3 becomes "3"; a null point sends empty
        // longitude and latitude.
        map.put("radius", level + "");
        map.put("longitude", (point != null) ? Double.toString(point.longitude) : "");
        map.put("latitude", (point != null) ? Double.toString(point.latitude) : "");

        return apiService.queryParkingDataPlain(AddressFormatter.sign(map));
    }
}
