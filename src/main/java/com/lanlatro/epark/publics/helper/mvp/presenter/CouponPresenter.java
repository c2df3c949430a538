/*
 * Loads the user's coupon list without a loading dialog and hands it to the view, always with true
 * as the first argument. The coupon the user picks is kept only in this presenter, where the
 * screen sets and reads it.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.contract.ParkingTypeView;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.model.CouponModel;

/**
 * 优惠券：可用张数，及用户选用的一张。
 */
public class CouponPresenter extends BasePresenter<ParkingTypeView.ParkingTypeListener, CouponModel> {
    private ResCouponEntity selectedCoupon;

    public CouponPresenter(Activity activity, ParkingTypeView.ParkingTypeListener view, CouponModel model) {
        super(activity, view, model);
    }

    public void requestCoupons() {
        // false keeps the request silent. Only onSuccess is overridden, so failures get
        // BaseSubscriber's default handling.
        subscriptions.add(mModel.getCoupons()
                .compose(NetworkTransformers.<ResCouponList>transformer(false, mView))
                .subscribe(new BaseSubscriber<ResCouponList>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCouponList res) {
                        mView.onCouponListLoaded(true, res);
                    }
                }));
    }

    public void setSelectedCoupon(ResCouponEntity coupon) {
        // Null clears the choice. Nothing here checks that the coupon came from the loaded list.
        selectedCoupon = coupon;
    }

    public ResCouponEntity getSelectedCoupon() {
        return selectedCoupon;
    }
}
