/*
 * Builds the signed recharge requests: the recharge limit, a recharge order for an amount and
 * channel, and the promotion list. Each starts from params() with its request name and goes
 * through AddressFormatter.sign to apiService. RechargeDetailService inherits all three unchanged.
 */
package com.lanlatro.epark.parking.model;

import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充值的请求：限额、充值单（第三方支付参数）、活动列表。
 */
public class RechargeService extends BaseRequest {

    public Observable<ResLimitRecharge> getRechargeLimit() {
        TreeMap<String, String> params = params("getRechargeLimit");
        return apiService.queryLimitRecharge(AddressFormatter.sign(params));
    }

    /**
     * Reads amount and channel straight from the model, so both must be filled in before the call.
     */
    public Observable<ResRechargeSubMoney> recharge(ParamPayModel model) {
        TreeMap<String, String> params = params("recharge");
        params.put("amount", model.amount);
        params.put("channel", model.channel);
        return apiService.queryRechargeSubMoney(AddressFormatter.sign(params));
    }

    public Observable<ResPromotionMultiEntity> getPromotionList() {
        TreeMap<String, String> params = params("getPromotionList");
        return apiService.queryPromotionList(AddressFormatter.sign(params));
    }
}
