/*
 * Builds the two auto-pay requests. Each starts from the base params for its method name, adds its
 * own fields, is signed by AddressFormatter and is handed to apiService, whose Observable is
 * returned.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 自动支付开关：查询与设置。
 */
public class AutoPayModel extends BaseRequest {

    public Observable<ResAutoPay> getAutoPay() {
        TreeMap<String, String> params = params("getAutoPay");
        return apiService.getAutoPay(AddressFormatter.sign(params));
    }

    /** flag 1 开启，0 关闭 */
    public Observable<ResAutoPay> setAutoPay(int flag) {
        TreeMap<String, String> params = params("setAutoPay");
        // The flag is sent as its decimal string, so 1 becomes "1", matching the isautopay values
        // in ResAutoPay.
        params.put("isautopay", String.valueOf(flag));
        return apiService.setAutoPay(AddressFormatter.sign(params));
    }
}
