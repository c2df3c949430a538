/*
 * Declares the on-street detail view: road data, the berth's record, and enabling or disabling the
 * apply button.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 路内详情
 */
public interface BerthContract {

    interface BerthView extends BaseView {
        void showRoadData(RoadDataModel data);

        void showBerthRecord(ResBerthRecord record);

        void setApplyButtonDisabled(boolean disabled);
    }
}
