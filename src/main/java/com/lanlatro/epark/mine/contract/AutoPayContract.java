/*
 * Declares the single callback through which the auto-pay screen receives the switch state the
 * server reports.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.mvp.BaseView;

public interface AutoPayContract {

    interface IView extends BaseView {
        /** Shows the state that the server answered. */
        void setAutoPayData(ResAutoPay data);
    }
}
