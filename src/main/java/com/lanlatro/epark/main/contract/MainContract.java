/*
 * Declares the callbacks the main parking screen offers its presenter: park state, the recent
 * consumption list, a promotion dialog, loading and refresh indicators, toasts, and the
 * empty-parking and failure states. ParkingPresenter calls them from its network callbacks.
 */
package com.lanlatro.epark.main.contract;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResParkState;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.mvp.BaseView;

public interface MainContract {

    interface MainView extends BaseView {
        /**
         * parkState receives a park-state code such as ParkingFragment.PARK_STATE. reserved is true
         * only when the user's ifhasarr equals 1.
         */
        void setParkState(int parkState, boolean reserved);

        void showParkState(ResParkState entity);

        /**
         * Receives null when the consumption request fails or errors, so implementations must
         * handle a null list.
         */
        void showConsumeList(ResBaseList<ParkConsuInfo> parkConsuInfoResBaseList);

        void showPromotion(ResPromotionEntity entity);

        void showLoading(boolean loading);

        void showToast(String msg);

        /**
         * 设置是否正在刷新 */
        void setRefreshing(boolean refreshing);

        void showEmptyParking();

        void showGetFailure();
    }
}
