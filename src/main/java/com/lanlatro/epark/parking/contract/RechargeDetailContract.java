/*
 * Gives the recharge detail screen exactly the recharge view methods, adding none.
 */
package com.lanlatro.epark.parking.contract;

/**
 * 充值详情：与充值相同的界面方法。
 */
public interface RechargeDetailContract {

    interface RechargeDetailView extends RechargeContract.RechargeView {
    }
}
