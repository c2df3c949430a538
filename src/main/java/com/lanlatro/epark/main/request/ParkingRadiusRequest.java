/*
 * Runs the same nearby-parking query as ParkingLocationRequest without the module branch: method,
 * radius and coordinates are added to the base parameters, signed, and passed to
 * queryParkingDataPlain.
 */
package com.lanlatro.epark.main.request;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

public class ParkingRadiusRequest extends BaseRequest {

    public Observable<ParkingData> fetchParkingsNearby(LatLng point, int level) {
        TreeMap map = AddressFormatter.createParams();
        map.put("method","getParkingLocationByR");
        map.put("radius",level+"");
        // A null point sends empty strings for both coordinates instead of throwing.
        map.put("longitude", (point != null) ? Double.toString(point.longitude) : "");
        map.put("latitude", (point != null) ? Double.toString(point.latitude) : "");

        return apiService.queryParkingDataPlain(AddressFormatter.sign(map));
    }
}
