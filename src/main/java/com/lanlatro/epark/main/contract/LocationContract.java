/*
 * Declares the view callbacks a location screen gets: the parking data on success, or a signal
 * that loading failed.
 */
package com.lanlatro.epark.main.contract;

import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.publics.mvp.BaseView;

public interface LocationContract {

    interface LocationView extends BaseView {
        void showParkingData(ParkingData data);

        void showLoadFailed();
    }
}
