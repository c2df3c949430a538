/*
 * Fetches parking lots near a map point through ParkingLocationRequest and reports the outcome to
 * a LocationView. The subscription for each request is added to the inherited subscriptions
 * collection.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.main.contract.LocationContract;
import com.lanlatro.epark.main.request.ParkingLocationRequest;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

import rx.Subscription;

public class LocationPresenter extends BasePresenter<LocationContract.LocationView, ParkingLocationRequest> {

    public LocationPresenter(Activity activity, LocationContract.LocationView view, ParkingLocationRequest model) {
        super(activity, view, model);
    }

    /**
     * level is sent as the search radius string; a null point sends empty coordinates instead of
     * throwing.
     */
    public void loadParkingNearby(LatLng point, int level) {
        Subscription subscribe = mModel.fetchParkingsNearby(point, level)
                .compose(NetworkTransformers.transformer(false, null))
                .subscribe(new BaseSubscriber<ParkingData>(mContext, mView) {
                    @Override
                    protected void onSuccess(ParkingData data) {
                        mView.showParkingData(data);
                    }


                    @Override
                    protected void onFailure(CommonException e) {
                        // Business failures and transport errors end in the same showLoadFailed
                        // call, so the view cannot tell them apart.
                        mView.showLoadFailed();
                    }

                    @Override
                    protected void onError(CommonException e) {
                        mView.showLoadFailed();
                    }
                });
        subscriptions.add(subscribe);
    }

}
