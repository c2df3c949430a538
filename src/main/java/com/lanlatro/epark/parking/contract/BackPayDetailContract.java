/*
 * View side of arrears payment: it shows the detail reply and switches between the has-arrears and
 * no-arrears states.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 欠费补缴
 */
public interface BackPayDetailContract {

    interface IView extends BaseView {
        /**
         * Receives the reply from BackPayDetailModel.getArrears.
         */
        void showDetail(ResBackDetail detail);

        /** true 有欠费，false 显示无欠费 */
        void showHasBacks(boolean isBack);
    }
}
