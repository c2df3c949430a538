/*
 * A reply that wraps promotion lists per scene in data; only the recharge list is mapped here.
 */
package com.lanlatro.epark.publics.helper.mvp.bean;

import com.ecar.ecarnetwork.bean.ResBase;

import java.io.Serializable;
import java.util.List;

/**
 * 各场景的活动列表（ApiService.queryPromotionList）；recharge 为充值后的活动。
 */
public class ResPromotionMultiEntity extends ResBase {
    public Data data;

    public static class Data implements Serializable {
        public List<ResPromotionEntity> recharge;
    }
}
