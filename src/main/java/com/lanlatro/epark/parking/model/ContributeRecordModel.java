/*
 * Paged model for the contribution records, used by the list presenter machinery through
 * BaseModel.fetchPage.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的贡献记录，分页。
 */
public class ContributeRecordModel extends BaseModel {

    @Override
    public Observable<ResContributeRecord> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getContributeList");
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryContributeRecords(AddressFormatter.sign(params));
    }
}
