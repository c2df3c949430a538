/*
 * Shows a three-column grid of berth records, filled from JSON text parsed when the screen starts
 * rather than from the presenter. initView calls loadBerthList, which parses the text into a
 * ResBerthRecord and copies its entries into a new list. That list goes to a BerthListAdapter on
 * the bound RecyclerView. A BerthPresenter is created, but this screen's view callbacks and click
 * handler leave the grid as it is.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.http.GsonHelper;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.adapter.BerthListAdapter;
import com.lanlatro.epark.near.contract.BerthContract;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.near.presenter.BerthPresenter;
import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：路内详情界面
 */
public class BerthDetailsActivity2 extends BasisActivity<BerthPresenter> implements
        View.OnClickListener, BerthContract.BerthView {


    @Bind(R.id.ptr_berth_detail)
    RecyclerView ptrBerthDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_benth_onedetails2;
    }

    @Override
    public void initPresenter() {
        presenter = new BerthPresenter(this, this, new BerthModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

        loadBerthList();
    }

    private void loadBerthList() {
        String json =  "";
        // The list is local to this method, so no other method here has a handle with which to
        // refill the grid later.
        ArrayList<BerthMonitorBean.BerthListBean> list = new ArrayList<>();
        ResBerthRecord record = GsonHelper.fromJson(json, ResBerthRecord.class);
        // Empty text parses to no record: the grid stays empty.
        if (record != null && record.data != null) {
            list.addAll(record.data);
        }
        BerthListAdapter berthAdapter = new BerthListAdapter(context, list);
        RecyclerView recyclerView = ptrBerthDetail;
        // Three berths per row, the same layout BerthDetailsActivity uses.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(berthAdapter);
    }



    private ListPresenter<BerthMonitorBean.BerthListBean> listPresenter;



    @Override
    public void onClick(View view) {
    }



    private void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> discountInfos) {

    }

    private void showTimePrices(List<RoadDataModel.DataEntity.TimepriceEntity> timepriceEntity) {

    }

    private void startLocation() {

    }

    private void showBerthViews() {

    }


    @Override
    public void showRoadData(RoadDataModel data) {

    }


    @Override
    public void showBerthRecord(ResBerthRecord record) {

    }

    @Override
    public void setApplyButtonDisabled(boolean disabled){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listPresenter!=null)
            listPresenter.destroy();
    }
}
