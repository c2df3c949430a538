/*
 * Closes the pay result screen with RESULT_OK, which the pay screen receives and then closes as
 * well.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.parking.contract.PayResultContract;
import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * 支付结果页：离开时告诉支付页（RESULT_OK），支付页随之关闭。
 */
public class PayResultPresenter extends BasePresenter<PayResultContract.PayResultView, Object> {

    public PayResultPresenter(Activity activity, PayResultContract.PayResultView view, Object model) {
        super(activity, view, model);
    }

    public void exit() {
        // The result has to be set before finish so the caller receives it.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
