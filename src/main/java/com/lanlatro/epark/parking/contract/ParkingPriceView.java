/*
 * Price part of quick parking. It joins the time and payment view with the type listener into one
 * listener, so a screen that implements it must provide all of their methods as well as the price
 * text, period tip, discount and apply-button methods.
 */
package com.lanlatro.epark.parking.contract;

/**
 * 快速停车：价格
 */
public interface ParkingPriceView {

    interface ParkingPriceListener extends ParkingTimeView.ParkingPayView, ParkingTypeView.ParkingTypeListener {
        void setNeedPayText(String text);

        /** 收费时段，"08:00/20:00" */
        void setTimePeriodTips(String text);

        /**
         * open tells whether the discount is shown; the price before discount and the rate are
         * passed as display text.
         */
        void showDiscount(boolean open, String beforeDiscount, String discountRate);

        void setApplyEnabled(boolean enable);
    }
}
