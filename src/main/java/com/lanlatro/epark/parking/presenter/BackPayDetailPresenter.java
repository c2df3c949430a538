/*
 * Loads the unpaid arrears order and opens the pay screen for it. loadDetail keeps the order only
 * when the server returns an order id, and toPay reads that kept order. toPay does nothing until a
 * load has found one, so loadDetail has to succeed first.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayDetailContract;
import com.lanlatro.epark.parking.model.BackPayDetailModel;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * 欠费补缴：加载欠费订单，去支付。
 */
public class BackPayDetailPresenter extends BasePresenter<BackPayDetailContract.IView, BackPayDetailModel> {
    /**
     * Used both as the INTENT_FROM_FLAG extra and as the request code, so the same 3 marks the
     * arrears flow on the pay screen and in the result that comes back.
     */
    public static final int REQUEST_PAY = 3;

    /**
     * Null both before loading and when the server reports no arrears; toPay checks it.
     */
    private ResBackDetail detail;

    public BackPayDetailPresenter(Activity activity, BackPayDetailContract.IView view, BackPayDetailModel model) {
        super(activity, view, model);
    }

    public void loadDetail() {
        subscriptions.add(mModel.getArrears()
                .compose(NetworkTransformers.<ResBackDetail>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBackDetail>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBackDetail res) {
                        // An empty or null orderid means no arrears: detail is cleared and the
                        // detail view is not filled.
                        boolean hasBacks = !TextUtils.isEmpty(res.orderid);
                        detail = hasBacks ? res : null;
                        mView.showHasBacks(hasBacks);
                        if (hasBacks) mView.showDetail(res);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // On a failure or an error the arrears section is hidden first, then the
                        // base subscriber does its usual handling.
                        mView.showHasBacks(false);
                        super.onFailure(e);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        mView.showHasBacks(false);
                        super.onError(e);
                    }
                }));
    }

    /** 支付显示的欠费订单（支付页的请求码为 3） */
    public void toPay() {
        // Guards against a tap before a load has found arrears.
        if (detail == null) return;
        Intent intent = new Intent(mActivity, PayActivity.class);
        intent.putExtra("INTENT_FROM_FLAG", REQUEST_PAY);
        // The amount is parsed with MoneyUtils.parseMoney before it goes to the pay screen.
        intent.putExtra("payMoney", MoneyUtils.parseMoney(detail.shouldpay));
        // The address reads as the section name followed by the berth in brackets, e.g.
        // "secname(berthcode)".
        intent.putExtra("arrears_address", detail.secname + "(" + detail.berthcode + ")");
        intent.putExtra("arrears_order_id", detail.orderid);
        intent.putExtra("arrears_arrear_id", detail.arrearid);
        mActivity.startActivityForResult(intent, REQUEST_PAY);
    }
}
