/*
 * View side of the payment result page, which receives the promotion loaded for it.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 支付结果
 */
public interface PayResultContract {

    interface PayResultView extends BaseView {
        void onPromotionLoaded(ResPromotionEntity promotion);
    }
}
