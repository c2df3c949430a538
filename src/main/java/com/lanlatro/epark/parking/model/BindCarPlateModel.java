/*
 * Builds the plate requests: the bound-plate list, binding and unbinding. Each starts a parameter
 * map from params with its action name, adds the plate fields and signs the map before the API
 * call. Bind and unbind share the plain ResBase reply.
 */
package com.lanlatro.epark.parking.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 车牌的请求：列表、绑定、解绑。
 */
public class BindCarPlateModel extends BaseRequest {

    public Observable<ResCarPlateList> getCarPlates() {
        TreeMap<String, String> params = params("getCarPlateList");
        // Sends only the fields params adds for the action.
        return apiService.queryCarPlateList(AddressFormatter.sign(params));
    }

    /**
     * @param carnumtype "1" 新能源车牌
     */
    public Observable<ResBase> bindPlate(String plate, String carnumtype) {
        TreeMap<String, String> params = params("bindCarPlate");
        params.put("carplate", plate);
        params.put("carnumtype", carnumtype);
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }

    public Observable<ResBase> unbindPlate(String plate) {
        TreeMap<String, String> params = params("unbindCarPlate");
        // Only the plate text identifies which binding to remove.
        params.put("carplate", plate);
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }
}
