/*
 * View side of wallet recharge: description text, the loaded limit, a loading state, confirm
 * dialogs and a promotion.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 钱包充值
 */
public interface RechargeContract {

    interface RechargeView extends BaseView {
        void showDescription(String description);

        /** 限额与余额已取得（余额在 UserPrefs） */
        void showLimitLoaded();

        /**
         * Shown while a recharge request is running; the interface itself has no matching hide
         * method.
         */
        void showLoading();

        void showConfirm(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable);

        void showPromotion(ResPromotionEntity promotion);
    }
}
