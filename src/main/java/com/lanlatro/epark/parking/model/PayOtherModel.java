/*
 * Serves paying for another driver: a paged list of unpaid orders for a plate, through the
 * BaseModel paging hook, and one order looked up by its id.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * 代人缴费：按车牌查询待缴的订单（分页），及按订单号查询订单。
 */
public class PayOtherModel extends BaseModel {

    @Override
    public Observable<ResBaseList<ResOrderInfo>> fetchPage(PtrParamInfo info, String page, String pageSize) {
        TreeMap<String, String> params = params("getUnpaidOrderList");
        // A null info or a null plate sends an empty "carplate" rather than leaving the key out.
        params.put("carplate", info == null || info.carPlate == null ? "" : info.carPlate);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return apiService.queryOrderList(AddressFormatter.sign(params));
    }

    /**
     * The same lookup serves ScanPresenter, which uses it to check a scanned order id.
     */
    public Observable<ScanDetailEntity> getOrder(String orderId) {
        TreeMap<String, String> params = params("getOrderDetail");
        params.put("orderid", orderId);
        return apiService.queryScanDetail(AddressFormatter.sign(params));
    }
}
