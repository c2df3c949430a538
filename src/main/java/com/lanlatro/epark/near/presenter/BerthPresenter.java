/*
 * Drives the on-street section screen: section data, one berth's monitor record, and the request
 * to park. requestRoadData must run first, because it stores the section id that applyBerth later
 * sends. Every request is added to subscriptions and delivers its result to the view only from
 * BaseSubscriber.onSuccess.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.contract.BerthContract;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

/**
 * 路内详情：路段数据、泊位监控、申请停车
 */
public class BerthPresenter extends BasePresenter<BerthContract.BerthView, BerthModel> {
    /**
     * Set by requestRoadData and read by applyBerth; it stays null until the first requestRoadData
     * call.
     */
    private String sectionId;

    public BerthPresenter(Activity activity, BerthContract.BerthView view, BerthModel model) {
        super(activity, view, model);
    }

    public void requestRoadData(String id, String longitude, String latitude, String secid) {
        // Stored before the request is sent, so it changes even if this request later fails.
        sectionId = id;
        subscriptions.add(mModel.getRoadData(id, longitude, latitude, secid)
                .compose(NetworkTransformers.<RoadDataModel>transformer(false, mView))
                .subscribe(new BaseSubscriber<RoadDataModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(RoadDataModel data) {
                        // A reply without data leaves the view unchanged.
                        if (data.getData() != null) mView.showRoadData(data);
                    }
                }));
    }

    public void requestBerthRecord(String id, String berthcode) {
        subscriptions.add(mModel.getBerthRecord(id, berthcode)
                .compose(NetworkTransformers.<ResBerthRecord>transformer(false, mView))
                .subscribe(new BaseSubscriber<ResBerthRecord>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResBerthRecord record) {
                        // Only a reply with a non-null list reaches the view; an empty list is
                        // still passed on.
                        if (record.data != null) mView.showBerthRecord(record);
                    }
                }));
    }

    /** An empty berthcode applies for any free berth of the section. */
    public void applyBerth(String berthcode) {
        subscriptions.add(mModel.applyBerth(sectionId, berthcode)
                .compose(NetworkTransformers.<ResBase>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBase>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        // The apply button is disabled only after the server accepts the request.
                        // On failure it stays enabled, so the user can try again.
                        mView.setApplyButtonDisabled(true);
                    }
                }));
    }
}
