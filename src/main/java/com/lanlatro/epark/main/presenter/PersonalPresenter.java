/*
 * Loads the logged-in user's profile and spreads it across the personal page. The balance is
 * stored in preferences and shown with a currency suffix, and the phone number is formatted into
 * preferences. Points, nickname, coupon and discount counts go to the view, with empty or negative
 * values replaced by defaults. loadPersonalInfo does nothing when logged out, and the show helpers
 * are public and can be called on their own.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.contract.PersonalContract;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.mvp.UserRepository;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;

import rx.Subscription;

public class PersonalPresenter extends BasePresenter<PersonalContract.PersonalView, UserRepository> {

    public PersonalPresenter(Activity activity, PersonalContract.PersonalView view, UserRepository model) {
        super(activity, view, model);
    }

    private boolean isLoggedIn() {
        return UserPrefs.getInstance().isLogin();
    }

    /**
     * Only onSuccess is overridden here, so failure and error handling is left to BaseSubscriber.
     */
    public void loadPersonalInfo() {
        if (!isLoggedIn()) {
            return;
        }
        Subscription subscribe = getModel().getPersonalInfo()
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new BaseSubscriber<UserModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(UserModel data) {
                        handleSuccess(data);
                    }

                    protected void handleSuccess(UserModel user) {
                        String balance = MoneyUtils.formatMoney(user.getBalance() + "");
                        // The balance is stored raw as a string, while the formatted copy goes to
                        // the view.
                        UserPrefs.getInstance().setBalance(user.getBalance() + "");
                        mView.setLoading(true);
                        showBalanceText(balance);
                        showUserInfo(user);
                        showIntegral(user.integral);
                        showCouponText(user.couponCount);
                        showDiscountText(user.discountNum);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * 刷新余额
     */
    private void showBalanceText(String balance) {
        if (!TextUtils.isEmpty("0.00")) {
            balance = MoneyUtils.formatMoney("" + balance);
        } else {
            balance = "0.00";
        }
        // Appends the unit 元 (yuan) to the formatted amount before display.
        mView.showBalance(balance + "元");
    }

    public void showIntegral(int integral) {
        int score = integral;
        // Negative points show as 0: for example -5 becomes 0, while 0 and 12 pass through
        // unchanged.
        if (-1 >= score) {
            score = 0;
        }
        mView.showIntegral(score);
    }

    public void showUserInfo(UserModel user) {
        // The nickname falls back to the phone number, and then to an empty string when both are
        // missing.
        String account = TextUtils.isEmpty(user.getTel()) ? "" : user.getTel();
        String nickname = TextUtils.isEmpty(user.getNickname()) ? account : user.getNickname();

        // The stored phone is always the formatted account, even when a nickname is displayed.
        UserPrefs.getInstance().setPhone(PhoneUtils.formatPhone(account));
        mView.showNickname(nickname);
    }


    public void showDiscountText(String discountNum) {
        // A null or empty discount count shows as "0".
        if (TextUtils.isEmpty(discountNum)) {
            discountNum = "0";
        }
        mView.showDiscount(discountNum);
    }

    /**
     * 设置优惠券
     */
    public void showCouponText(String number) {
        // A null or empty coupon count shows as "0".
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        mView.showCouponCount(number);
    }
}
