/*
 * Lists the invoiceable records for one canton, taken from the cantonid intent extra. Records are
 * grouped under month header rows, and the user can select them one at a time or all together.
 * Each load passes through groupRecords, which flattens months into header and record rows, stores
 * the result in invoiceList and recounts recordCount. Every selection change goes through
 * updateSummary, which recomputes the selected count, the actualpay total and the select-all box.
 * Next sends the whole list to ElectronicInvoiceInputActivity for a result, and a RESULT_OK
 * reloads the list. Row toggles, the tips dialog and the record screen can also be reached through
 * the @RxBusReact methods, which take the three tags declared at the top.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceAreaAdapter;
import com.lanlatro.epark.mine.model.ElectronicInvoiceAreaModel;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/***
 * Desc：按区域选择记录开具电子发票
 */
public class ElectronicInvoiceAreaActivity extends BasisActivity<BasePresenter> implements View
        .OnClickListener {

    public static final String ITEM_POSITION_TAG = "RX_ITEM_POSTION";
    public static final String APPLY_TIPS_TAG = "RX_APPLY_TIPS";
    public static final String INVOICE_RECORD_TAG = "RX_INVOICE_RECORD";

    @Bind(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @Bind(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;

    @Bind(R.id.rl_bottom_invoice)
    View rlBottom;

    @Bind(R.id.cb_invoice_all)
    CheckBox checkBox;

    @Bind(R.id.ll_invoice_all)
    View llInvoiceAll;

    @Bind(R.id.head_right_tv)
    TextView txHeadRight;

    @Bind(R.id.ll_root_invoice_tips)
    View llInvoiceTips;

    @Bind(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @Bind(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @Bind(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;

    /**
     * Read from the intent in initData. When it is empty, groupRecords takes the header's canton
     * from the response instead.
     */
    private String cantonId;
    private String cantonName;
    private PtrParamInfo ptrParams;
    private ListPresenter<ResElectronicInvoiceEntity> listHelper;
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    //默认都不选中
    private boolean allSelected = false;

    /**
     * Number of record rows in the current grouped list, not counting month headers. updateSummary
     * compares it with selectedCount to decide the select-all state.
     */
    private int recordCount;
    private int selectedCount;
    /**
     * Starts at "0.00" in initData and again on every updateSummary pass, so the displayed total
     * always has at least two decimal places.
     */
    private BigDecimal selectedTotal;
    /**
     * Set from the response in groupRecords and shown by showApplyTips.
     */
    private String description;

    @Override
    protected void initData() {
        cantonId = getIntent().getStringExtra("cantonid");
        cantonName = getIntent().getStringExtra("cantonName");
        selectedTotal = new BigDecimal("0.00");
        registerRxBus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void initView() {
        TitleBarHelper.setupTitle("开具发票", this, this);
        initRefresh();
        initSelectAll();
    }

    private void initRefresh() {
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder();
        ptrParams = new PtrParamInfo();
        // Every load and refresh made through these parameters is filtered to this canton.
        ptrParams.cantonid = cantonId;
        builder.setView(this).setActivity(activity).setRefreshView(ptrInvoice).setEmptyView(emptyView).
                setType(BasePresenter.TYPE_FIRST).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listHelper = new ListPresenter<ResElectronicInvoiceEntity>(builder, ptrParams) {
            @Override
            public BaseModel createModel() {
                return new ElectronicInvoiceAreaModel();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity,
                                                                      List<ResElectronicInvoiceEntity> data) {
                return new ElectronicInvoiceAreaAdapter(activity, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new LinearDividerDecoration(ElectronicInvoiceAreaActivity.this.activity, 1);
            }
        };

        listHelper.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                super.onItemClick(view, holder, position);
                toggleItem(position);

            }
        });

        //在意事件结果
        listHelper.setDataCallback(new ListDataCallback(true) {
            @Override
            public ResBaseList onDataLoaded(ResBaseList list) {
                // The bottom bar is shown first. groupRecords hides it again if every month turns
                // out to have no records.
                setBottomVisible(true);
                // groupRecords replaces the data of this same list object, so the list returned to
                // the presenter already holds the grouped rows.
                return groupRecords(list);
            }

            @Override
            public void onNoData(ResBaseList list) {
                setBottomVisible(false);
            }
        });
    }

    /****
     * 设置全选/非全选
     */
    private void initSelectAll() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and the box updated even when there is no data, in which
                // case the method returns at the next check.
                allSelected = !allSelected;
                checkBox.setChecked(allSelected);
                if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
                    return;
                }
                for (Iterator<ResElectronicInvoiceEntity> iterator = invoiceList.data
                        .iterator(); iterator.hasNext();) {
                    ResElectronicInvoiceEntity entity = iterator.next();
                    // Month headers get the flag too. updateSummary and goInvoiceInput skip them.
                    entity.setIsSelect(allSelected);
                }
                listHelper.notifyDataChanged(null);
                // Recomputes the totals and then sets allSelected from the counts, so the box ends
                // up matching the actual selection.
                updateSummary();
            }
        };
        checkBox.setOnClickListener(onClickListener);
        llInvoiceAll.setOnClickListener(onClickListener);
    }

    /*****
     * 选中对应类 展示
     */
    private void toggleItem(int position) {
        // Guards both row taps and positions that arrive through the ITEM_POSITION_TAG event.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            return;
        }
        ResElectronicInvoiceEntity data = invoiceList.data.get(position);
        //如果是分组头，点击无效
        if (data.isMonthGroup()) {
            return;
        }
        data.setIsSelect(!data.isSelect());
        listHelper.notifyDataChanged(null);
        updateSummary();
    }

    /***
     * 控制底部展示
     */
    private void setBottomVisible(boolean visible) {
        // The bottom bar is the opposite of the two tip views: when one side is visible the other
        // is gone.
        rlBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(visible ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /*****
     * 将数据重新包装
     */
    private ResBaseList groupRecords(ResBaseList list) {
        // When data is null the list is returned untouched, and invoiceList, recordCount and
        // description keep their previous values.
        if (list.data == null) {
            return list;
        }
        // Requires the model to deliver a ResElectronicInvoiceList. Any other type throws
        // ClassCastException here.
        ResElectronicInvoiceList invoice = (ResElectronicInvoiceList) list;
        description = invoice.description;
        List<ResElectronicInvoiceEntity> groupInvoice = new ArrayList<>();
        List<ResElectronicInvoiceEntity> data = list.data;
        recordCount = 0;
        // Example: months A with 2 records, B with 0 and C with 3 give [headerA, a1, a2, headerC,
        // c1, c2, c3] and a recordCount of 5.
        for (int i = 0, size = data.size(); i < size; i++) {
            ResElectronicInvoiceEntity month = data.get(i);
            // A month without records gets no header row at all.
            if (month.records == null || month.records.isEmpty()) {
                continue;
            }
            //添加组头
            ResElectronicInvoiceEntity group = new ResElectronicInvoiceEntity(true, month.monthdesc);
            // The canton from the intent takes priority. The canton in the response is used only
            // when the intent gave none.
            if (!TextUtils.isEmpty(cantonId)) {
                group.cantonid = cantonId;
                group.cantonname = cantonName;
            } else {
                group.cantonid = invoice.cantonid;
                group.cantonname = invoice.cantonname;
            }
            groupInvoice.add(group);
            groupInvoice.addAll(month.records);
            if (month.records != null) {
                recordCount += month.records.size();
            }
        }
        // Overwrites the data of the response object in place. That object also becomes
        // invoiceList, so the adapter and the selection logic work on the same rows.
        invoice.data = groupInvoice;
        this.invoiceList = invoice;
        updateSummary();
        // data is now the grouped list. It is empty only when no month had records, and then the
        // bottom bar set visible in onDataLoaded is hidden again.
        if (list.data.isEmpty()) {
            setBottomVisible(false);
        }
        return list;
    }

    /****
     * 更新选中数据
     */
    private void updateSummary() {
        // On an empty list the counters, labels and select-all box keep their previous values.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        selectedCount = 0;
        selectedTotal = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity entity : invoiceList.data) {
            // Header rows can carry the select flag from select-all, so they are excluded here and
            // never add to the count or the total.
            if (entity.isSelect() && !entity.isMonthGroup()) {
                selectedCount++;
                selectedTotal = selectedTotal.add(new BigDecimal(entity.actualpay));
            }
        }
        txCheckInfoCount.setText(String.valueOf(selectedCount));
        // BigDecimal.add keeps the larger scale of its two operands. Starting from "0.00", a total
        // with no selection shows 0.00 and never fewer than two decimals.
        txCheckInfoMoney.setText(selectedTotal.toString());

        // Ticked only when every record row is selected, e.g. 5 of 5; allSelected follows the box.
        allSelected = selectedCount == recordCount;
        checkBox.setChecked(allSelected);
    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:
                //首次检查是否有选中元素
                goInvoiceInput();
                break;
            case R.id.head_right_tv:
                ActivityNavigator.start(activity, ElectronicInvoiceRecordActivity.class);
                break;
        }

    }

    /***
     * 跳转到下一步
     */
    private void goInvoiceInput() {
        //校验是否有选中的记录
        boolean hasSelection = false;
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                // Only record rows count as a selection; month headers are skipped.
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    hasSelection = true;
                    break;
                }
            }
        }

        if (hasSelection) {
            Bundle bundle = new Bundle();
            // The entire list, including headers and unselected rows, is passed under the key
            // "data".
            bundle.putSerializable("data", invoiceList);
            // Request code 1. onActivityResult does not check the request code, so any RESULT_OK
            // result reloads the list.
            ActivityNavigator.startForResult(activity, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            showToast("请选择开票所需记录");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloads with the canton parameters, which runs groupRecords and updateSummary again
            // on the new data.
            listHelper.refresh(ptrParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            listHelper.destroy();
        }
    }

    /****
     * 点击列表
     */
    @RxBusReact(clazz = Integer.class, tag = ITEM_POSITION_TAG)
    public void onItemPositionEvent(Integer position) {
        // Follows the same path as tapping a row, including the bounds check and the header check.
        toggleItem(position);
    }

    @RxBusReact(clazz = Boolean.class, tag = APPLY_TIPS_TAG)
    public void showApplyTips(Boolean aBoolean) {
        if (TextUtils.isEmpty(description)) {
            showToast("暂无开票金额说明");
        } else {
            dialogHelper.showDialog(description, null, null, true, "知道了", "", false, false, false);
            // Not cancelable, so back and outside taps do not close it. Only the dialog's button
            // dismisses it.
            dialogHelper.getDialog().setCancelable(false);
        }
    }

    /***
     * 跳转
     */
    @RxBusReact(clazz = Boolean.class, tag = INVOICE_RECORD_TAG)
    public void openRecord(Boolean aBoolean) {
        // The Boolean argument is not used.
        ActivityNavigator.start(activity, ElectronicInvoiceRecordActivity.class);
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_apply_tips:
                // The two text views call the event handlers directly, so clicks behave the same
                // as the matching events.
                showApplyTips(true);
                break;
            case R.id.tx_invoice_histroy:
                openRecord(true);
                break;
        }
    }
}
