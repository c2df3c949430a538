/*
 * Serves two calls for electronic invoices. fetchPage loads a page of applied invoices for the
 * record list, and apply submits a new invoice request for chosen orders. Both start from the base
 * params for their method name, add their fields, and send them signed through AddressFormatter.
 */
package com.lanlatro.epark.mine.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 电子发票：申请开票，已申请的发票记录。
 */
public class ElectronicInvoiceRecordModel extends BaseModel {

    @Override
    public Observable<ResEleInvoiceRecordList> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getInvoiceRecords");
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryEleInvoiceRecordList(AddressFormatter.sign(params));
    }

    /** orderIds: the records to invoice, joined by ','; taxCode may be empty. */
    public Observable<ResBase> apply(String title, String taxCode, String email, String orderIds) {
        TreeMap<String, String> params = params("applyInvoice");
        params.put("title", title);
        params.put("taxcode", taxCode);
        params.put("email", email);
        // Order ids travel as one comma-joined string; for example, orders A1 and A2 become
        // "A1,A2".
        params.put("orderids", orderIds);
        return apiService.applyInvoice(AddressFormatter.sign(params));
    }
}
