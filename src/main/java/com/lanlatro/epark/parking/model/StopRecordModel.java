/*
 * Fetches parking records page by page through the BaseModel paging hook. Two flags fixed at
 * construction choose which records are asked for.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 停车记录，分页。
 */
public class StopRecordModel extends BaseModel {
    /**
     * Sent unchanged as "isroad" with every page; lotFlag likewise goes as "islot".
     */
    private final String roadFlag;
    private final String lotFlag;

    /**
     * @param roadFlag "1" 路内记录，"0" 路外（停车场）记录
     */
    public StopRecordModel(String roadFlag, String lotFlag) {
        this.roadFlag = roadFlag;
        this.lotFlag = lotFlag;
    }

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getStopRecordList");
        // Only page and pageSize change from call to call; info is not read here.
        params.put("isroad", roadFlag);
        params.put("islot", lotFlag);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryStopRecordList(AddressFormatter.sign(params));
    }
}
