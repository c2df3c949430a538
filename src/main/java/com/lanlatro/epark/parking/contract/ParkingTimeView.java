/*
 * Berth and duration part of quick parking. Its default onBalanceLoaded routes the balance to
 * onAmountChanged, so through ParkingPayContract.setBalance the chain setBalance → onBalanceLoaded
 * → onAmountChanged ends here unless an implementer overrides it again.
 */
package com.lanlatro.epark.parking.contract;

/**
 * 快速停车：泊位与时长
 */
public interface ParkingTimeView {

    interface ParkingPayView extends ParkingPayContract.ParkingPayView {
        void setTimeAllowText(String text);

        void setTimeAllowSelected(String text);

        /** 余额 */
        void onAmountChanged(Double amount);

        /** The pay presenter passes the balance under this name. */
        @Override
        default void onBalanceLoaded(Double amount) {
            onAmountChanged(amount);
        }
    }
}
