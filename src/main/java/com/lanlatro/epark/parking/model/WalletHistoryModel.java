/*
 * Fetches the wallet history page by page through the BaseModel paging hook.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 钱包明细，分页。
 */
public class WalletHistoryModel extends BaseModel {

    /**
     * Sends only the page and page size, so the list is the same whatever info holds.
     */
    @Override
    public Observable<ResRechargeRecord> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getWalletHistory");
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryRechargeRecord(AddressFormatter.sign(params));
    }
}
