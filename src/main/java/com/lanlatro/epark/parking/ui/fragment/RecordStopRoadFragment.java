/*
 * Shows a refreshable list of parking records, off-road or on-road depending on the isRoad
 * argument. initPresenter picks the flags for StopRecordModel and builds the presenter. initViews
 * then wires the adapter, installs the callback that replaces the shown records, registers the
 * presenter as loader and requests the first page. A static shouldRefresh flag lets other code
 * request a reload on the next resume, and tapping a row opens a detail activity chosen by the
 * record's systype.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.StopRecordChildAdapter;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.model.StopRecordModel;
import com.lanlatro.epark.parking.ui.activity.StopRecordOneActivity;
import com.lanlatro.epark.parking.ui.activity.StopRecordOneLotActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.contract.BaseView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.RefreshListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：路内停车记录
 */
public class RecordStopRoadFragment extends BasisFragment<BasePresenter> implements AdapterView.OnItemClickListener, BaseView {
    @Bind(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;
    @Bind(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private StopRecordChildAdapter adapter;
    private Bundle arguments;
    private RefreshListPresenter listHelper;
    private List<StopRecodeInfoNew> records;
    /**
     * Static, so one value is shared by every instance; onResume clears it when it triggers the
     * reload.
     */
    public static boolean shouldRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initPresenter() {
        listHelper = new RefreshListPresenter(ptrListviewStop, this, emptyView);
        //0为路外，1为路内
        String lotFlag;
        String roadFlag;
        // The assignment inside the condition fills lotFlag whenever isRoad is present. With no
        // arguments or an empty isRoad, both flags are "0". With isRoad "1", lotFlag is "1" and
        // roadFlag is "1".
        if (arguments == null || TextUtils.isEmpty(lotFlag = arguments.getString("isRoad"))) {//当为空为路外停车
            lotFlag = "0";
            roadFlag = "0";
        } else roadFlag = "1";
        StopRecordModel model = new StopRecordModel(roadFlag, lotFlag);
        presenter = new BasePresenter<>(getActivity(), listHelper, model);
    }

    @Override
    protected void initViews() {
        records = new ArrayList<StopRecodeInfoNew>();
        adapter = new StopRecordChildAdapter(getActivity(), records);
        ListView lv = ptrListviewStop.getRefreshableView();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The callback and loader are both set before requestPage is called below.
        listHelper.setCallback(new RefreshListPresenter.DataCallback<StopRecodeInfoNew>() {
            @Override
            public void accept(List<StopRecodeInfoNew> data) {
                records.clear();
                records.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        // Depends on initPresenter having already created presenter and listHelper; otherwise
        // these calls would hit null fields.
        listHelper.setLoader(presenter);
        listHelper.requestPage(null, 1);

    }

    @Override
    public void initEvents(View view) {


    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            shouldRefresh = false;
            // Passes 2 where the initial load passes 1.
            listHelper.requestPage(null, 2);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position, so the row at position 1 maps to records[0].
        StopRecodeInfoNew record = records.get(position - 1);
        Intent intent;
        // Only systype "3" opens the on-road detail screen; any other value, including null, opens
        // the off-road one.
        if ("3".equals(record.systype)) {//路内停车
            intent = new Intent(getActivity(), StopRecordOneActivity.class);
        } else {//路外停车
            intent = new Intent(getActivity(), StopRecordOneLotActivity.class);
        }
        // The whole record is passed as an extra, which requires StopRecodeInfoNew to be
        // Serializable or Parcelable.
        intent.putExtra("stopOneBean", record);
        startActivity(intent);
    }
}
