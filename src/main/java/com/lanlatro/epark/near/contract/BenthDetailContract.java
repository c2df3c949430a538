/*
 * Declares what the car park detail view must show: the berth image from a domain plus a path, a
 * cost message or the no-cost state, the time price list, discounts, and general park info.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.publics.mvp.BaseView;

import java.util.List;

/**
 * 停车场详情
 */
public interface BenthDetailContract {

    interface BenthDetailView extends BaseView {
        void showBenthImage(String domainName, String picUrl);

        void showCostMessage(String msg);

        void showPriceData(List<ParkInfoModel.DataEntity.TimepriceEntity> priceList);

        void showNoCostData();

        void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> list);

        void showParkInfo(ParkInfoModel.DataEntity parkInfo);
    }
}
