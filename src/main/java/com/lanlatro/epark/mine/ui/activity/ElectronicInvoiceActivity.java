/*
 * Shows a pull-to-refresh list of invoice entries, each carrying a cantonid and cantonname.
 * Tapping a row opens ElectronicInvoiceAreaActivity for that entry. initView sets up the title and
 * the header's right-hand text, then builds a ListPresenter that supplies the model, adapter and
 * divider. The presenter's data callback stores each loaded list in invoiceList, and openArea
 * reads rows from it by the tapped position. Every resume except the first reloads the list with
 * the same ptrParams, and onDestroy releases the presenter.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceAdapter;
import com.lanlatro.epark.mine.model.ElectronicInvoiceModel;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.callback.ListDataCallback;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.LinearDividerDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Desc：开电子发票首页
 * <p>
 */

public class ElectronicInvoiceActivity extends BasisActivity<BasePresenter> implements View.OnClickListener {
    @Bind(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @Bind(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.head_right_tv)
    TextView txHeadRight;

    private ListPresenter<ResElectronicInvoiceEntity> listHelper;
    private PtrParamInfo ptrParams;
    //是否已经展示过一级
    private boolean resumed = false;
    /**
     * Assigned only in the data callback's onDataLoaded and read by openArea.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;

    @Override
    protected void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_group;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void initView() {
        TitleBarHelper.setupTitle("开具发票", this, this);
        txHeadRight.setText("开票记录");
        txHeadRight.setVisibility(View.VISIBLE);
        // Removes any icon on the header text view so that only the label text shows.
        txHeadRight.setCompoundDrawables(null, null, null, null);
        txHeadRight.setOnClickListener(this);
        // Runs after the field binding because the builder is given ptrInvoice and emptyView.
        initRefresh();
    }

    private void initRefresh() {
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder();
        // This same instance is passed to refresh in onResume, so each reload uses the parameters
        // the presenter was built with.
        ptrParams = new PtrParamInfo();
        builder.setView(this).setActivity(activity).setRefreshView(ptrInvoice).setEmptyView(emptyView).
                setType(BasePresenter.TYPE_FIRST).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The anonymous subclass supplies the three pieces that differ per screen: the data model,
        // the row adapter and the divider decoration.
        listHelper = new ListPresenter<ResElectronicInvoiceEntity>(builder, ptrParams) {
            @Override
            public BaseModel createModel() {
                return new ElectronicInvoiceModel();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> data) {
                return new ElectronicInvoiceAdapter(activity, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new LinearDividerDecoration(ElectronicInvoiceActivity.this.activity, 1);
            }
        };
        listHelper.setItemClickCallback( new ItemClickCallback() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The adapter position is used directly as an index into invoiceList.data.
                openArea(position);
            }
        });

        listHelper.setDataCallback( new ListDataCallback(true){
            @Override
            public ResBaseList onDataLoaded(ResBaseList list) {
                // Keeps a reference to the loaded list for openArea, then returns the base result
                // so the default list handling still runs.
                invoiceList= list;
                return super.onDataLoaded(list);
            }

            @Override
            public void onNoData(ResBaseList list) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //第一次进入页面时、不刷新数据。其它时候都刷新
        if (resumed) {
            listHelper.refresh(ptrParams);
        }
        resumed = true;
    }

    private void openArea(int position) {
        // If the position is at or beyond the stored list's size, the tap is ignored.
        if (position<invoiceList.data.size()) {
            ResElectronicInvoiceEntity data = invoiceList.data.get(position);
            Bundle bundle = new Bundle();
            // The keys "cantonid" and "cantonName" are the ones
            // ElectronicInvoiceAreaActivity.initData reads back with getStringExtra.
            bundle.putSerializable("cantonid",data.cantonid);
            bundle.putSerializable("cantonName",data.cantonname);
            ActivityNavigator.start(activity, ElectronicInvoiceAreaActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.head_right_tv:
                ActivityNavigator.start(activity, ElectronicInvoiceRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listHelper is only created in initView, so it is checked before being destroyed.
        if (listHelper != null) {
            listHelper.destroy();
        }
    }
}
