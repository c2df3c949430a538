/*
 * Shows the applied invoices in a pull-to-refresh list driven by ListPresenter. initView puts the
 * refresh view and empty view into the builder. The anonymous subclass then supplies the model,
 * adapter and divider, so paging, loading and the empty state are all handled inside
 * ListPresenter. The helper lives as long as the activity and is destroyed with it.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceRecordAdapter;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.model.ElectronicInvoiceRecordModel;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.LinearDividerDecoration;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 开票记录：已申请的电子发票，新的在前。
 */
public class ElectronicInvoiceRecordActivity extends BasisActivity {
    private ListPresenter<ResInvoiceDetailEntity> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_group;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("开票记录", this, null);
        // The layout's right header text is hidden because this screen offers no action there.
        findViewById(R.id.head_right_tv).setVisibility(View.GONE);
        ListNoDataView emptyView = findViewById(R.id.electronic_invoice_no_data);
        // The text is set on the view before the view goes to the builder, so any empty state
        // shown through it uses this message.
        emptyView.emptyText = "暂无开票记录";
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder().setView(this)
                .setActivity(this).setRefreshView(findViewById(R.id.ptr_electronic_invoice))
                .setEmptyView(emptyView);
        // A fresh PtrParamInfo is enough because the record model reads no field from it; only
        // page and pageSize reach the request.
        listHelper = new ListPresenter<ResInvoiceDetailEntity>(builder, new PtrParamInfo()) {
            @Override
            public BaseModel createModel() {
                return new ElectronicInvoiceRecordModel();
            }

            @Override
            public MultiItemTypeAdapter<ResInvoiceDetailEntity> createAdapter(Activity activity, List<ResInvoiceDetailEntity> data) {
                return new ElectronicInvoiceRecordAdapter(activity, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new LinearDividerDecoration(ElectronicInvoiceRecordActivity.this, 1);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the list helper along with the screen.
        listHelper.destroy();
    }
}
