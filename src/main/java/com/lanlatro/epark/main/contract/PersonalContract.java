/*
 * Declares the personal-page callbacks: loading flag, points, formatted balance, nickname, and the
 * discount and coupon counts, each passed ready for display.
 */
package com.lanlatro.epark.main.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

public interface PersonalContract {

    interface PersonalView extends BaseView {

        void setLoading(boolean loading);

        void showIntegral(int integral);

        void showBalance(String balanceText);

        void showNickname(String nickname);

        void showDiscount(String discount);

        void showCouponCount(String couponText);
    }
}
