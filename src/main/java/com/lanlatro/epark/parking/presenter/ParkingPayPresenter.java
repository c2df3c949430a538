/*
 * Drives the parking payment screen: it sends payment, prepay, order and balance requests through
 * the service, then turns each response into a third-party payment launch or a result display.
 * Every request is composed with a progress transformer bound to the view, and its Subscription is
 * added to the inherited subscriptions set. Most successful payments end in handlePayResult, which
 * picks the display from the caller's intent flag: a result page, a countdown page, an error or a
 * confirm dialog. Multi-pay responses are split by select_type into an own-balance success, an
 * Alipay launch or a WeChat launch. The current order and the last prepay response are kept in
 * fields, so the countdown page can get its order id and countdown.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.rx.transformer.NetworkTransformers;
import com.ecar.ecarnetwork.subscriber.ProgressSubscriber;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.parking.contract.ParkingPayContract.ParkingPayView;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.parking.model.ParkingPayService;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.wxapi.AliPayManager;
import com.lanlatro.epark.wxapi.WxPayManager;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Subscription;

public class ParkingPayPresenter extends BasePresenter<ParkingPayView, ParkingPayService> {
    /**
     * Set by requestOrderPay, and by requestThirdPay once its check passes; getOrderId reads it
     * for the countdown page's refid, and it stays set across later calls.
     */
    private ResOrderInfo orderInfo;

    public ParkingPayPresenter(Activity activity, ParkingPayView view, ParkingPayService service) {
        super(activity, view, service);
    }

    /**
     * Chooses how to show a payment outcome from the intent flag, which is FROM_ARREARS when the
     * intent lacks it. FROM_ORDER and FROM_ORDER_NEW open the result page, and FROM_ORDER_FEE
     * opens the countdown page for both outcomes. Any other flag shows a failure as an error and a
     * success as a confirm dialog.
     */
    public void handlePayResult(String msg, boolean success) {
        // 根据来源页面决定支付结果的展示方式
        int from = mActivity.getIntent().getIntExtra(PayActivity.INTENT_FROM_FLAG_KEY, PayActivity.FROM_ARREARS);
        if (PayActivity.FROM_ORDER != from && PayActivity.FROM_ORDER_NEW != from) {
            if (PayActivity.FROM_ORDER_FEE == from) {
                startCountdownResult(msg, success);
            } else if (!success) {
                mView.showError(msg);
            } else {
                mView.showConfirm(msg, "", new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only the arrears, park-fee and park-code flags close the screen on
                        // confirm; with any other flag, confirming does nothing further.
                        if (PayActivity.FROM_ARREARS == from) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else if (PayActivity.FROM_PARK_FEE == from || PayActivity.FROM_PARK_CODE == from) {
                            // The park-fee and park-code pages first navigate back to home, then
                            // still report RESULT_OK and finish this activity.
                            ActivityNavigator.backToHome();
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    }
                }, false);
            }
        } else {
            startPayResultActivity(msg, success);
        }
    }

    /**
     * Only reached for FROM_ORDER or FROM_ORDER_NEW, so the flag is present here and the
     * FROM_ORDER default never applies. The flag is also the request code, so the returned result
     * tells which order flow it came from.
     */
    private void startPayResultActivity(String msg, boolean success) {
        int fromType = mActivity.getIntent().getIntExtra(PayActivity.INTENT_FROM_FLAG_KEY, PayActivity.FROM_ORDER);
        Intent intent = new Intent(mActivity, PayResultActivity.class);
        intent.putExtra("PayResultInfo", new PayResultInfo(msg, success));
        intent.putExtra("INTENT_FROM_FLAG", fromType);
        mActivity.startActivityForResult(intent, fromType);
    }

    /**
     * A confirmed query and a failed one both go through handlePayResult, the failure with the
     * exception message and success false, so the same display rules apply to either outcome.
     */
    public void queryPayResult(String orderId, String payModeCode) {
        Subscription s = mService.queryPayResult(orderId, payModeCode)
                .compose(NetworkTransformers.<ResBase>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        handlePayResult(res.msg, true);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        handlePayResult(ex.getMsg(), false);
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Does nothing, and shows no error, when multiPayInfo is null. On success, the response is
     * launched with the app chosen by multiPayInfo.select_type.
     */
    public void requestPrepay(final ParamPayModel payModel) {
        if (payModel.multiPayInfo != null) {
            Subscription s = mService.prepay(payModel, "1")
                    .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                    .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                        @Override
                        protected void onSuccess(ResRechargeSubMoney res) {
                            launchByPayType(payModel.multiPayInfo, res);
                        }

                        @Override
                        protected void onFailure(CommonException ex) {
                            mView.showError(ex.getMsg());
                        }
                    });
            subscriptions.add(s);
        }
    }

    /**
     * A null response shows a failure toast instead of sending a request. The app id is written to
     * the static AliPayManager.appId before the WeChat request goes out, so any later code that
     * reads that shared field sees this response's id.
     */
    private void launchWxPay(ResRechargeSubMoney res) {
        if (res != null) {
            AliPayManager.appId = res.appid;
            PayReq req = buildPayReq(res);
            WxPayManager.getInstance(mActivity).sendPayReq(req);
        } else {
            ToastUtil.show("支付失败！");
        }
    }

    /**
     * Copies the server's signed fields into a WeChat PayReq. packageValue is a fixed literal
     * rather than a response field, and the signature comes from wx_sign.
     */
    private PayReq buildPayReq(ResRechargeSubMoney res) {
        PayReq req = new PayReq();
        req.appId = res.appid;
        req.partnerId = res.partnerid;
        req.nonceStr = res.noncestr;
        req.prepayId = res.prepayid;
        req.packageValue = "Sign=WXPay";
        req.sign = res.wx_sign;
        req.timeStamp = res.timestamp;
        return req;
    }

    /**
     * Success is reported through handlePayResult with the server message. A failure only shows an
     * error and, unlike in queryPayResult, never reaches the result pages.
     */
    public void submitParkingPay(String parkStr, String minutes, String vehicleType,
                                 String comId, String money, String couponNo) {
        Subscription s = getService().submitParkingPay(parkStr, minutes, vehicleType, comId, money, couponNo)
                .compose(NetworkTransformers.<ResPark>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResPark>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPark res) {
                        handlePayResult(res.msg, true);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        mView.showError(ex.getMsg());
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Same outcome handling as submitParkingPay, but only the park string, minutes and company id
     * are sent.
     */
    public void submitParkingPayWithTime(String parkStr, String minutes,
                                         String comId) {
        Subscription s = mService.submitParkingPayWithTime(parkStr, minutes, comId)
                .compose(NetworkTransformers.<ResPark>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResPark>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResPark res) {
                        handlePayResult(res.msg, true);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        mView.showError(ex.getMsg());
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Skipped without any message when info is not usable. The response goes to dispatchMultiPay,
     * which either reports success at once or launches a third-party app.
     */
    public void submitMultiPay(String parkStr, String minutes, String vehicleType,
                               String amount, String type, String comId, String couponNo, MultiPayInfo info) {
        if (info.isUsable()) {
            Subscription s = mService.submitMultiPay(parkStr, minutes, vehicleType, amount, type, comId, couponNo, info)
                    .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                    .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                        @Override
                        protected void onSuccess(ResRechargeSubMoney res) {
                            dispatchMultiPay(info, res);
                        }

                        @Override
                        protected void onFailure(CommonException ex) {
                            mView.showError(ex.getMsg());
                        }
                    });
            subscriptions.add(s);
        }
    }

    /**
     * Same flow as submitMultiPay, except that the full set of order fields is sent instead of the
     * park string and minutes.
     */
    public void submitMultiPayFull(String orderId, String comId, String berthCode,
                                   String payMode, String mebId, String orderType,
                                   String carType, String carPlate, String applyDuration,
                                   String amount, MultiPayInfo info) {
        if (info.isUsable()) {
            Subscription s = mService.submitMultiPayFull(orderId, comId, berthCode, payMode, mebId, orderType, carType, carPlate, applyDuration, amount, info)
                    .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                    .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                        @Override
                        protected void onSuccess(ResRechargeSubMoney res) {
                            dispatchMultiPay(info, res);
                        }

                        @Override
                        protected void onFailure(CommonException ex) {
                            mView.showError(ex.getMsg());
                        }
                    });
            subscriptions.add(s);
        }
    }

    /**
     * TYPE_OWN needs no external app, so the server response is itself the outcome and goes
     * straight to handlePayResult as a success; every other select_type goes to launchByPayType.
     */
    private void dispatchMultiPay(MultiPayInfo info, ResRechargeSubMoney res) {
        if ("TYPE_OWN".equals(info.select_type)) {
            handlePayResult(res.msg, true);
        } else {
            launchByPayType(info, res);
        }
    }

    /**
     * TYPE_ZFB hands the response to AliPayManager, and TYPE_WX builds and sends a WeChat request;
     * any other value, TYPE_OWN included, launches nothing. The method is protected, so a subclass
     * can override the routing.
     */
    protected void launchByPayType(MultiPayInfo info, ResRechargeSubMoney res) {
        String selectType = info.select_type;
        if ("TYPE_ZFB".equals(selectType)) {
            AliPayManager.handleRechargeResult(mActivity, res);
        } else if ("TYPE_WX".equals(selectType)) {
            launchWxPay(res);
        }
    }

    /**
     * Only success is handled here; the fetched balance goes to the view through showBalance.
     */
    public void loadBalance() {
        Subscription s = getService().getBalance().compose(NetworkTransformers.<UserModel>progress(true, mView))
                .subscribe(new BaseSubscriber<UserModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserModel model) {
                        showBalance(model);
                    }
                });
        subscriptions.add(s);
    }

    private void showBalance(UserModel model) {
        mView.setBalance(model.getBalance());
    }

    /**
     * Stores the order first, so the countdown page opened on success can read its id. The message
     * shown is the response's freepaymessage, and the result always goes to the countdown page,
     * whatever the intent flag says.
     */
    public void requestOrderPay(final String payType, ResOrderInfo order) {
        orderInfo = order;
        Subscription subscription = mService.requestOrderPay(order)
                .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResRechargeSubMoney res) {
                        // Must be assigned before showing the result, because startCountdownResult
                        // reads countdown from this field.
                        rechargeResult = res;
                        showResultWithMessage(payType, rechargeResult.freepaymessage, true);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        mView.showError(ex.getMsg());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Kept across calls. Once set, every later countdown screen, including the one from
     * handlePayResult with flag 6, takes its countdown.
     */
    private ResRechargeSubMoney rechargeResult;

    /**
     * Returns early, leaving orderInfo as it was, unless info is a third-party pay. On success,
     * the response is stored before the app launches.
     */
    public void requestThirdPay(ResOrderInfo order, String amount, final MultiPayInfo info) {
        if (!info.isThirdPay()) {
            return;
        }
        orderInfo = order;
        Subscription s = mService.requestThirdPay(order, amount, info)
                .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResRechargeSubMoney res) {
                        rechargeResult = res;
                        launchByPayType(info, res);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        mView.showError(ex.getMsg());
                    }
                });
        subscriptions.add(s);
    }

    private void showResultWithMessage(String payMsg, String resultMsg, boolean success) {
        startCountdownResult(resultMsg, success);
    }

    /**
     * Always started with request code FROM_ORDER_FEE. The countdown is copied only when a stored
     * response exists and its countdown is non-null; otherwise it is left unset. refid is the
     * stored order id, or empty.
     */
    private void startCountdownResult(String msg, boolean success) {
        Intent intent = new Intent(mActivity, PayResultCountDownActivity.class);
        PayResultInfo resultInfo = new PayResultInfo(msg, success);
        if (rechargeResult != null && rechargeResult.countdown != null) {
            resultInfo.setCountdown(rechargeResult.countdown);
        }
        intent.putExtra("PayResultInfo", resultInfo);
        intent.putExtra("fromPay", true);
        intent.putExtra("refid", getOrderId());
        mActivity.startActivityForResult(intent, PayActivity.FROM_ORDER_FEE);
    }

    /**
     * Returns an empty string, never null, when no order is stored or its orderid is empty.
     */
    private String getOrderId() {
        return orderInfo != null && !TextUtils.isEmpty(orderInfo.orderid) ? orderInfo.orderid : "";
    }

}
