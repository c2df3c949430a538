/*
 * View side of plate binding. It switches between the plate list and the add form, shows the list,
 * clears the input, and updates the add control with the plate limit.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.publics.mvp.BaseView;

import java.util.List;

/**
 * 绑定车牌
 */
public interface BindCarPlateContract {

    interface IView extends BaseView {
        /** true 显示车牌列表，false 显示添加车牌 */
        void setListMode(boolean isListMode);

        void showCarList(List<ResCarPlate> carList);

        /** 清空输入的车牌 */
        void resetInput();

        /**
         * maxCar is the plate limit and hasReachMax tells whether the list has reached it, so
         * adding can be shown as unavailable.
         */
        void updateAddState(int maxCar, boolean hasReachMax);
    }
}
