/*
 * Recharge detail presenter that reuses all of RechargePresenter's behaviour; its constructor
 * needs the detail view and service to be accepted as RechargeView and RechargeService.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.contract.RechargeDetailContract.RechargeDetailView;
import com.lanlatro.epark.parking.model.RechargeDetailService;

public class RechargeDetailPresenter extends RechargePresenter {
    public RechargeDetailPresenter(Activity activity, RechargeDetailView view, RechargeDetailService service) {
        super(activity, view, service);
    }

    public void skipSampleRecharge() {

    }
}
