/*
 * Handles account top-ups: it loads the server's single-recharge limits, checks an entered amount
 * against them, requests a recharge order and launches Alipay or WeChat by payment channel. The
 * limits live in maxPrice and minPrice, so the defaults apply until loadRechargeLimit has
 * succeeded. The recharge response is kept, so its id can be read afterwards. loadPromotion
 * refreshes the limits and then shows a cached promotion dialog, or a success message when there
 * is none.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cache.rx.core.util.CacheUtil;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.rx.transformer.NetworkTransformers;
import com.ecar.ecarnetwork.subscriber.ProgressSubscriber;
import com.lanlatro.epark.data.UserPrefs;
import com.lanlatro.epark.http.GsonHelper;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.parking.contract.RechargeContract.RechargeView;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.parking.model.RechargeService;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.wxapi.AliPayManager;
import com.lanlatro.epark.wxapi.WxPayManager;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class RechargePresenter extends BasePresenter<RechargeView, RechargeService> {
    public RechargePresenter(Activity activity, RechargeView view, RechargeService service) {
        super(activity, view, service);
    }

    /**
     * Defaults used until loadRechargeLimit replaces them. A maxPrice of 0 turns the upper check
     * off, while a minPrice of 0 still rejects negative amounts.
     */
    public double maxPrice = 5000d;
    public double minPrice = 0d;

    public void loadRechargeLimit() {
        Subscription s = mService.getRechargeLimit()
                .compose(NetworkTransformers.<ResLimitRecharge>progress(false, mView))
                .subscribe(new BaseSubscriber<ResLimitRecharge>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResLimitRecharge res) {
                        handleLimit(res);
                    }

                    protected void handleLimit(ResLimitRecharge res) {
                        // A negative server value keeps the current limit, so 0 is a real setting:
                        // a SingleMaxPrice of 0 replaces 5000 and disables the upper bound.
                        if (res.SingleMaxPrice >= 0)//有配置额度
                            maxPrice = res.SingleMaxPrice;
                        if (res.SingleMinPrice >= 0)//有配置额度
                            minPrice = res.SingleMinPrice;
                        if (!TextUtils.isEmpty(res.rchgdescription))
                            mView.showDescription(res.rchgdescription);
                        UserPrefs prefs = UserPrefs.getInstance();
                        // The balance from this response is also stored, formatted, in UserPrefs.
                        prefs.setBalance(AmountUtils.formatAmount(res.balance));
                        mView.showLimitLoaded();
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Checks run in order: empty or not a number, zero, below minPrice, above maxPrice. Messages
     * print the double as is, e.g. minPrice 10 gives "充值金额不得少于10.0元!".
     */
    public void submitRecharge(MultiPayInfo info, String amount) {
        if (amount.equals("")) {
            mView.showError("请输入充值金额");
            return;
        } else {
            // An amount that does not parse as a double (such as "." alone) counts as none.
            double amountValue;
            try {
                amountValue = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                mView.showError("请输入充值金额");
                return;
            }
            // Example: with minPrice 10 and maxPrice 5000, "0" gets the zero message before the
            // minimum check, "5" fails the minimum and "6000" fails the maximum; with maxPrice 0,
            // "6000" passes.
            if (amountValue == 0) {
                mView.showError("充值金额不能为0!");
                return;
            } else if (amountValue < minPrice) {
                mView.showError("充值金额不得少于" + minPrice + "元!");
                return;
            } else if (amountValue > maxPrice && maxPrice != 0d) {
                mView.showError("充值金额不得超过" + maxPrice + "元!");
                return;
            }
            mView.showLoading();
        }

        final ParamPayModel payModel = new ParamPayModel(info, amount, "", "0");
        Subscription s = mService.recharge(payModel)
                .compose(NetworkTransformers.<ResRechargeSubMoney>progress(true, mView))
                .subscribe(new ProgressSubscriber<ResRechargeSubMoney>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResRechargeSubMoney res) {
                        launchRechargePay(payModel, res);
                    }

                    @Override
                    protected void onFailure(CommonException ex) {
                        // An empty server message falls back to a generic failure text. It is
                        // shown in a confirm dialog whose confirm action does nothing more.
                        String errorMsg = ex.getMsg();
                        mView.showConfirm(TextUtils.isEmpty(errorMsg) ? "支付失败" : errorMsg, "", new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, false);
                    }
                });
        subscriptions.add(s);
    }

    /**
     * Stores the response before routing, so getRechargeId works even when the channel matches
     * neither branch. Channel "1" goes to AliPayManager, "3" goes to WeChat, and any other value
     * launches nothing.
     */
    protected void launchRechargePay(ParamPayModel payModel, ResRechargeSubMoney res) {
        rechargeMoney = res;
        String channel = payModel.channel;
        if ("1".equals(channel)) {
            AliPayManager.handleRechargeResult(mActivity, res);
        } else if ("3".equals(channel)) {
            // This resolves to the ResRechargeMoney overload below, so a ResRechargeSubMoney must
            // also be a ResRechargeMoney.
            launchWxPay(res);
        }
    }

    private ResRechargeSubMoney rechargeMoney;

    /**
     * Empty until a recharge request succeeds, and also empty when that response's rechargeid is
     * empty.
     */
    public String getRechargeId() {
        return rechargeMoney != null && !TextUtils.isEmpty(rechargeMoney.rechargeid) ? rechargeMoney.rechargeid : "";
    }

    private void parseSampleRecharge() {
        String wxmodel = "{\"appid\":\"WX_APP_ID_PLACEHOLDER\",\"message\":\"充值成功\",\"ngis\":\"SIGN_PLACEHOLDER\",\"noncestr\":\"e3q4df4ath8r74e4fjphkykf5h12kmkz\",\"parampackage\":\"Sign=WXPay\",\"partnerid\":\"PARTNER_ID_PLACEHOLDER\",\"prepayid\":\"wx20170411152401c37c5612d60877445640\",\"rechargecode\":\"CZ170411152401600646059212819701\",\"rechargeid\":\"20170411152401600639417810411711\",\"resultcode\":\"\",\"resultmsg\":\"success\",\"sign\":\"SIGN_PLACEHOLDER\",\"state\":1,\"timestamp\":\"1491895441\",\"ts\":1491895441724}";
        launchWxPay(GsonHelper.fromJson(wxmodel, ResRechargeMoney.class));
    }

    /**
     * A null response only shows a failure toast. The app id is written to the static
     * AliPayManager.appId before the WeChat request is sent.
     */
    private void launchWxPay(ResRechargeMoney res) {
        if (res != null) {
            AliPayManager.appId = res.appid;
            PayReq req = buildPayReq(res);
            WxPayManager.getInstance(mActivity).sendPayReq(req);
        } else {
            ToastUtil.show("支付失败！");
        }
    }

    /**
     * Same mapping as the payment presenter: packageValue is a fixed literal, and the signature
     * comes from wx_sign.
     */
    private PayReq buildPayReq(ResRechargeMoney res) {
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
     * Refreshes the limits first, then reads the cached promotion entity under its cache key. The
     * map keeps the first recharge promotion whose isDialogDisplay is true; no cache entry, no
     * data, or no such promotion gives null, which shows the success message instead of a dialog.
     */
    public void loadPromotion() {
        loadRechargeLimit();
        Subscription subscription = CacheUtil.get(mActivity).load("ACACHE_KEY_PROMOTION_ENTITY")
                .compose(NetworkTransformers.<ResPromotionMultiEntity>progress(false, null))
                .map(new Func1<Object, ResPromotionEntity>() {
                    @Override
                    public ResPromotionEntity call(Object s) {
                        if (s != null) {
                            // If the cached object is not a ResPromotionMultiEntity, the cast
                            // throws inside map; RxJava routes that to onError, which also shows
                            // the success message.
                            ResPromotionMultiEntity res = (ResPromotionMultiEntity) s;
                            if (res.data != null && res.data.recharge != null && !res.data.recharge.isEmpty()) {
                                List<ResPromotionEntity> promotions = res.data.recharge;
                                for (ResPromotionEntity promotion : promotions) {
                                    if (promotion.isDialogDisplay())
                                        return promotion;
                                }
                            }
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<ResPromotionEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showRechargeSuccess();
                    }

                    @Override
                    public void onNext(ResPromotionEntity res) {
                        handlePromotion(res);
                    }

                    public void handlePromotion(ResPromotionEntity res) {
                        if (res != null) {
                            mView.showPromotion(res);
                        } else {
                            showRechargeSuccess();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void showRechargeSuccess() {
        mView.showError("您已充值成功");
    }
}
