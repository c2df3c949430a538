/*
 * View side of parking payment: it shows confirm dialogs and receives the balance. setBalance
 * forwards to onBalanceLoaded, which ParkingTimeView.ParkingPayView overrides again, so an
 * implementer of both gets the balance in onAmountChanged.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 停车支付
 */
public interface ParkingPayContract {

    interface ParkingPayView extends BaseView {
        /**
         * cancelable tells whether the dialog may be dismissed without choosing; listener gets the
         * user's choice.
         */
        void showConfirm(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable);

        /** 服务器返回的余额 */
        void onBalanceLoaded(Double amount);

        /** The name the presenter passes the balance under. */
        default void setBalance(Double amount) {
            onBalanceLoaded(amount);
        }
    }
}
