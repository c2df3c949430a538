/*
 * Looks up the order id read from a QR code and opens its detail when the server knows it. The
 * decoding flag is set through setDecoding and is cleared only when the lookup fails or errors, so
 * a new scan is accepted after a bad code. Without a model passed in, it builds its own
 * PayOtherModel for the lookup.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.contract.ScanView;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.model.PayOtherModel;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

/**
 * 扫码：按二维码中的订单号查询订单，找到后打开订单详情。decoding 锁住一次扫码只查一次。
 */
public class ScanPresenter extends BasePresenter<ScanView.ScanViewCallback, PayOtherModel> {
    /**
     * volatile so that a write from one thread is seen at once by a reader on another.
     */
    private volatile boolean decoding;

    /** model may be null: the order lookup of the pay-for-others model is used then. */
    public ScanPresenter(Activity activity, ScanView.ScanViewCallback view, PayOtherModel model) {
        // A null model falls back to a new PayOtherModel, whose getOrder sends "getOrderDetail".
        super(activity, view, model == null ? new PayOtherModel() : model);
    }

    public boolean isDecoding() {
        return decoding;
    }

    public void setDecoding(boolean decoding) {
        this.decoding = decoding;
    }

    /** An unknown order, or no network, shows the message and lets the next scan try again. */
    public void loadOrder(final String orderId) {
        subscriptions.add(mModel.getOrder(orderId)
                .compose(NetworkTransformers.<ScanDetailEntity>transformer(true, mView))
                .subscribe(new BaseSubscriber<ScanDetailEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ScanDetailEntity order) {
                        // Success opens the detail screen with only the order id; decoding stays
                        // set.
                        mActivity.startActivity(new Intent(mActivity, ScanParkDetailActivity.class).putExtra("orderid", orderId));
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Clears decoding before the base handling shows the message, so the next
                        // scan is accepted; onError does the same.
                        decoding = false;
                        super.onFailure(e);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        decoding = false;
                        super.onError(e);
                    }
                }));
    }
}
