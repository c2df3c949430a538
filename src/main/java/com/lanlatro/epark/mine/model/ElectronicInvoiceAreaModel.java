/*
 * Fetches one area's paid orders for the pull-to-refresh list. The area is taken from
 * PtrParamInfo.cantonid and sent with the getInvoiceOrders method name.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 一个区域里还未开票的已支付记录，按月分组。
 */
public class ElectronicInvoiceAreaModel extends BaseModel {

    @Override
    public Observable<ResElectronicInvoiceList> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getInvoiceOrders");
        // A null cantonid is replaced by an empty string, so the signed params never hold a null
        // value for this key.
        params.put("cantonid", info.cantonid == null ? "" : info.cantonid);
        return apiService.queryElectronicInvoiceList(AddressFormatter.sign(params));
    }
}
