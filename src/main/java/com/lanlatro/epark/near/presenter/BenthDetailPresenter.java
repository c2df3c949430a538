/*
 * Loads one parking lot's details and hands each part to the view: photo, general info, discounts
 * and charges. Each request is added to subscriptions and passes through NetworkTransformers
 * before BaseSubscriber delivers the reply to onSuccess. onSuccess also turns the price list into
 * text and keeps it in costDetail. getCostDetail returns that text later, so it reflects only the
 * last reply that arrived.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.contract.BenthDetailContract;
import com.lanlatro.epark.near.model.BenthDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

import java.util.List;

/**
 * 停车场详情：照片、收费、优惠
 */
public class BenthDetailPresenter extends BasePresenter<BenthDetailContract.BenthDetailView, BenthDetailModel> {
    /**
     * Starts as the no-charges text, so getCostDetail has a value before any reply arrives. Each
     * reply with data overwrites it.
     */
    private String costDetail = "暂无收费详情";

    public BenthDetailPresenter(Activity activity, BenthDetailContract.BenthDetailView view, BenthDetailModel model) {
        super(activity, view, model);
    }

    public void requestParkDetail(String id) {
        subscriptions.add(mModel.getParkInfo(id)
                .compose(NetworkTransformers.<ParkInfoModel>transformer(false, mView))
                .subscribe(new BaseSubscriber<ParkInfoModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(ParkInfoModel model) {
                        ParkInfoModel.DataEntity data = model.data;
                        // A reply without data shows only the no-cost state and leaves costDetail
                        // and the other parts of the view as they were.
                        if (data == null) {
                            mView.showNoCostData();
                            return;
                        }
                        // The image is requested only when a picture path exists; domainname is
                        // passed with it as received.
                        if (!TextUtils.isEmpty(data.picurl)) mView.showBenthImage(data.domainname, data.picurl);
                        mView.showParkInfo(data);
                        mView.showDiscounts(data.activitydetails);
                        // A null and an empty price list are treated alike: costDetail goes back
                        // to the default text so it does not keep an earlier lot's charges.
                        if (data.timeprice == null || data.timeprice.isEmpty()) {
                            costDetail = "暂无收费详情";
                            mView.showNoCostData();
                        } else {
                            // The same text is stored for getCostDetail and shown at once by
                            // showCostMessage.
                            costDetail = describe(data.timeprice);
                            mView.showPriceData(data.timeprice);
                            mView.showCostMessage(costDetail);
                        }
                    }
                }));
    }

    /** The charges as text, one line per period and one per rate. */
    public String getCostDetail() {
        return costDetail;
    }

    /**
     * Builds the text from each period's time span and method name, then the limit in full-width
     * parentheses when it is non-empty, then one line per rate as time and price joined by a
     * full-width colon. For example, one period "08:00-20:00" and "按时" with limit "3h" and one
     * rate "1h" at "2" gives "08:00-20:00 按时（3h）" plus a new line "1h：2". Periods are separated by
     * a newline only after the first one, so there is no leading or trailing newline. An empty
     * list gives "".
     */
    static String describe(List<? extends RoadDataModel.DataEntity.TimepriceEntity> prices) {
        StringBuilder sb = new StringBuilder();
        for (RoadDataModel.DataEntity.TimepriceEntity p : prices) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(p.getTimeperiod()).append(' ').append(p.getMethodname());
            if (!TextUtils.isEmpty(p.getLimit())) sb.append('（').append(p.getLimit()).append('）');
            // Null rates are skipped, so a period may produce just its header line.
            if (p.getRates() != null) {
                for (RoadDataModel.DataEntity.TimepriceEntity.RatesEntity r : p.getRates()) {
                    sb.append('\n').append(r.getTime()).append('：').append(r.getPrice());
                }
            }
        }
        return sb.toString();
    }
}
