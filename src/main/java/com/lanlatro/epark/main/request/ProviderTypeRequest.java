/*
 * Overrides BaseModel's paging fetch to request the provider type list. It adds only the method
 * and service keys to the base string parameters, then signs them and passes them to
 * queryCarLifeList.
 */
package com.lanlatro.epark.main.request;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

public class ProviderTypeRequest extends BaseModel{


    @Override
    public Observable<ResCarLifeListInfo> fetchPage(PtrParamInfo info, String longitude, String latitude) {
        TreeMap<String, String> map = AddressFormatter.createStringParams();
        map.put("method", "getProviderTypeList");
        map.put("service", "Provider");

        return apiService.queryCarLifeList(AddressFormatter.sign(map));
    }
}
