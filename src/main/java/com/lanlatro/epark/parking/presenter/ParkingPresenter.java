/*
 * Drives the quick parking and renewal screen. queryPrice loads a berth's pay and car types once,
 * keeping the berth they belong to, and then prices the berth. The coupon chosen through
 * CouponPresenter is subtracted locally in getActualPay, not sent with the price request. Then
 * applyPrepaid sends the coupon and opens PayActivity, or applyPark starts the order at once.
 * setCouponPresenter must be called before any pricing, since every price path uses
 * couponPresenter without a null check. setRenew decides whether the activity's "orderid" is sent.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.parking.contract.ParkingPriceView;
import com.lanlatro.epark.parking.model.ParkingPriceModel;
import com.lanlatro.epark.parking.ui.activity.CouponSelectActivity;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.CouponPresenter;
import com.lanlatro.epark.util.MoneyUtils;

import java.math.BigDecimal;

import rx.Subscription;

/**
 * 快速停车与续费：泊位的支付方式与车型、停车费，申请停车（预付费去支付页，其他直接申请）。
 * 续费时按界面的 "orderid" 计价与申请。
 */
public class ParkingPresenter extends BasePresenter<ParkingPriceView.ParkingPriceListener, ParkingPriceModel> {
    private ParkingPayPresenter payPresenter;
    private CouponPresenter couponPresenter;
    /**
     * When true, orderId() reads "orderid" from the activity intent and every price and prepaid
     * request carries it.
     */
    private boolean renew;
    /**
     * The types last loaded; typesBerth records their berth, and is set only on success, so a
     * failed load is tried again on the next query.
     */
    private ResPark types;
    private String typesBerth;
    /**
     * The latest price, cleared by resetPrice whenever a new query starts, so getActualPay gives
     * "0" while a query is in flight.
     */
    private ResParkPrice price;
    /**
     * The request in flight, either for types or for a price; resetPrice drops it before a new one
     * starts.
     */
    private Subscription pricing;

    public ParkingPresenter(Activity activity, ParkingPriceView.ParkingPriceListener view, ParkingPriceModel model) {
        super(activity, view, model);
    }

    public void setPayPresenter(ParkingPayPresenter payPresenter) {
        this.payPresenter = payPresenter;
    }

    /**
     * Must be set before queryPrice, getCouponText, getActualPay or applyPrepaid, which all use it
     * directly.
     */
    public void setCouponPresenter(CouponPresenter couponPresenter) {
        this.couponPresenter = couponPresenter;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    /**
     * True only when the types have loaded and their epayinfo has a non-empty displaycontent.
     */
    public boolean canUseEPay() {
        return types != null && types.epayinfo != null && !TextUtils.isEmpty(types.epayinfo.displaycontent);
    }

    /**
     * Reads the cached types, so it needs a successful types load first; canUseEPay tells whether
     * that holds.
     */
    public ResPark.EPayInfo getEPayInfo() {
        return types.epayinfo;
    }

    /** The chosen coupon, e.g. "满10减2 -2.00"; "" without one. */
    public String getCouponText() {
        ResCouponEntity c = couponPresenter.getSelectedCoupon();
        return c == null ? "" : c.name + " -" + MoneyUtils.formatMoney(c.money);
    }

    /** The price less the chosen coupon, never below 0; "0" without a price. */
    public String getActualPay() {
        if (price == null) return "0";
        // Works in BigDecimal on the formatted amounts to avoid float rounding.
        BigDecimal pay = new BigDecimal(MoneyUtils.formatMoney(price.shouldpay));
        ResCouponEntity c = couponPresenter.getSelectedCoupon();
        // A coupon larger than the price gives zero. If the price formats to "5.00", a "2.00"
        // coupon gives "3.00" and a "10.00" coupon gives "0".
        if (c != null) pay = pay.subtract(new BigDecimal(MoneyUtils.formatMoney(c.money))).max(BigDecimal.ZERO);
        return pay.toPlainString();
    }

    /** Forgets the price, and drops a price request in flight. */
    public void resetPrice() {
        price = null;
        if (pricing != null) subscriptions.remove(pricing);
    }

    /** The coupon comes back to the fragment's onActivityResult (request 7). */
    public void selectCoupon(Fragment fragment, float hours) {
        fragment.startActivityForResult(new Intent(mActivity, CouponSelectActivity.class), 7);
    }

    /** Prices the berth; a berth whose pay and car types are not shown yet loads them first. */
    public void queryPrice(final String berth, final float hours, final String carType) {
        // The same berth reuses its cached types and goes straight to pricing with the coupon
        // already chosen.
        if (berth.equals(typesBerth)) {
            queryPriceWithCoupon(berth, hours, couponPresenter.getSelectedCoupon(), carType);
            return;
        }
        // Clears the old berth's price before its types are replaced.
        resetPrice();
        pricing = mModel.getSelectTypes(berth)
                .compose(NetworkTransformers.<ResPark>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResPark>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPark res) {
                        types = res;
                        // Recorded only after the types arrive, so the next query for this berth
                        // skips the types request.
                        typesBerth = berth;
                        mView.onSelectTypesLoaded(res.paytypes, res.cartypes);
                        queryPriceWithCoupon(berth, hours, couponPresenter.getSelectedCoupon(), carType);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        refuse(e);
                    }
                });
        subscriptions.add(pricing);
    }

    public void queryPriceWithCoupon(String berth, float hours, ResCouponEntity coupon, String carType) {
        // The coupon is stored before pricing, so getCouponText and getActualPay use it as soon as
        // the price arrives.
        couponPresenter.setSelectedCoupon(coupon);
        resetPrice();
        // Hours become whole minutes, and the order id is sent only when renewing.
        pricing = mModel.getPrice(berth, minutes(hours), carType, orderId())
                .compose(NetworkTransformers.<ResParkPrice>transformer(false, mView))
                .subscribe(new BaseSubscriber<ResParkPrice>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResParkPrice res) {
                        price = res;
                        mView.setTimeAllowSelected(res.secname + " " + res.berthcode);
                        mView.setNeedPayText(MoneyUtils.formatMoney(res.shouldpay));
                        mView.setTimePeriodTips(res.chargetime);
                        mView.showDiscount("1".equals(res.isdiscount), res.orderprice, res.discountrate);
                        // Coupons are requested only after a price has arrived.
                        couponPresenter.requestCoupons();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        refuse(e);
                    }
                });
        subscriptions.add(pricing);
    }

    /**
     * A refused berth or price shows the server's message in the time text and as an error, and
     * disables apply until a later query succeeds.
     */
    private void refuse(CommonException e) {
        mView.setTimeAllowText(e.getMsg());
        mView.setApplyEnabled(false);
        mView.showError(e.getMsg());
    }

    /** The server checks the berth (or the renewed order) and prices it; the pay screen then pays it. */
    public void applyPrepaid(final String berth, final float hours, boolean showProgress, final String carType) {
        ResCouponEntity coupon = couponPresenter.getSelectedCoupon();
        // Without a coupon couponNo stays null, so the request leaves "couponno" out and the pay
        // screen gets a null "fast_coupon".
        final String couponNo = coupon == null ? null : coupon.couponno;
        subscriptions.add(mModel.applyPrepaid(berth, minutes(hours), carType, couponNo, orderId())
                .compose(NetworkTransformers.<ResParkPrice>progress(showProgress, mView))
                .subscribe(new BaseSubscriber<ResParkPrice>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResParkPrice res) {
                        Intent intent = new Intent(mActivity, PayActivity.class);
                        intent.putExtra(PayActivity.INTENT_FROM_FLAG_KEY, PayActivity.FROM_PARK_FEE);
                        // The pay screen gets the server's shouldpay from this response, not
                        // getActualPay.
                        intent.putExtra("money", res.shouldpay);
                        intent.putExtra("address", res.secname + " " + res.berthcode);
                        intent.putExtra("parkstr", berth);
                        intent.putExtra("vehicletype", carType);
                        // The hours go as the float the caller passed, under the key "timeunm".
                        intent.putExtra("timeunm", hours);
                        intent.putExtra("fast_coupon", couponNo);
                        mActivity.startActivity(intent);
                    }
                }));
    }

    /** Parking paid after leaving: the order starts at once. */
    public void applyPark(String berth, String carType) {
        subscriptions.add(mModel.applyPark(berth, carType)
                .compose(NetworkTransformers.<ResPark>progress(true, mView))
                .subscribe(new BaseSubscriber<ResPark>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPark res) {
                        // On success the server's message is shown; confirming it returns
                        // RESULT_OK to the caller and closes the screen.
                        mView.showConfirm(res.msg, "", new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            }
                        }, false);
                    }
                }));
    }

    private static int minutes(float hours) {
        // Truncates toward zero: 1.5 hours gives 90 and 0.25 gives 15, while anything under one
        // minute gives 0.
        return (int) (hours * 60);
    }

    private String orderId() {
        // Null when not renewing, so priceParams leaves "orderid" out.
        return renew ? mActivity.getIntent().getStringExtra("orderid") : null;
    }
}
