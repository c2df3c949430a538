/*
 * Fetches one page of areas that can be invoiced. The list helper supplies page and pageSize, and
 * both go into the signed getInvoiceAreas params. The reply type is the same
 * ResElectronicInvoiceList the area model uses.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 可开电子发票的区域。
 */
public class ElectronicInvoiceModel extends BaseModel {

    @Override
    public Observable<ResElectronicInvoiceList> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getInvoiceAreas");
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryElectronicInvoiceList(AddressFormatter.sign(params));
    }
}
