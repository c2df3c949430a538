/*
 * Shows a paged, pull-to-refresh list of contribution records, plus a tips view that appears only
 * when the last successful load returned records. initEvents builds a ListPresenter that loads
 * through ContributeRecordModel and renders rows with ContributeRecordAdapter. It also registers a
 * data callback that stores each successful result in baseList, which updateTipsVisibility then
 * reads. The presenter is released in onDestroy.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.parking.model.ContributeRecordModel;
import com.lanlatro.epark.parking.adapter.rv.contribute.ContributeRecordAdapter;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.contract.BaseView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.callback.ListDataCallback;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.LinearDividerDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * <p>
 * 功能：我的贡献记录
 */
public class RecordContributionFragment extends BasisFragment<BasePresenter> implements BaseView {

    @Bind(R.id.ptr_rv)
    PullToRefreshRecyclerView ptrRv;
    @Bind(R.id.list_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.tx_contribute_tips)
    View txTips;
    /**
     * Created in initEvents, so it can still be null when onDestroy runs; that is why onDestroy
     * checks it first.
     */
    private ListPresenter<ResContributeRecord> listHelper;
    /**
     * Last successful load result; the only input updateTipsVisibility uses to decide whether the
     * tips are shown.
     */
    private ResBaseList baseList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_contribute;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initEvents(View view) {
        initListHelper();
        // Tips start hidden and become visible only after a load returns a non-empty list.
        txTips.setVisibility(View.GONE);
    }

    private void initListHelper() {
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder();
        builder.setView(this)
                .setActivity(activity)
                .setPtrView(ptrRv)
                .setEmptyView(emptyView)
                .setPageSize(10)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        listHelper = new ListPresenter<ResContributeRecord>(builder) {
            @Override
            public BaseModel createModel() {
                return new ContributeRecordModel();
            }

            @Override
            public MultiItemTypeAdapter<ResContributeRecord> createAdapter(Activity context, List<ResContributeRecord> data) {
                return new ContributeRecordAdapter(context, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new LinearDividerDecoration(RecordContributionFragment.this.activity,1);
            }

        };
        listHelper.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
            }
        });
        listHelper.setDataCallback(new ListDataCallback(true) {
            @Override
            public ResBaseList onLoadSuccess(ResBaseList result) {
                // Stored before the visibility update, because updateTipsVisibility reads baseList
                // rather than the result passed in.
                baseList = result;
                updateTipsVisibility(true);
                return result;
            }

            @Override
            public void onLoadFailure(ResBaseList result) {
                // baseList is not touched on failure, so the tips keep matching the previous
                // successful result.
                updateTipsVisibility(false);
            }
        });
    }

    private void updateTipsVisibility(boolean showOrHide) {
        // A null result, null data or an empty list hides the tips; a single record is enough to
        // show them.
        if (baseList == null || baseList.data == null || baseList.data.isEmpty()) {
            txTips.setVisibility(View.GONE);
        } else
            txTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            // Tears the list presenter down together with the fragment.
            listHelper.destroy();
        }
    }
}
