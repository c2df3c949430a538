/*
 * Shows the wallet change history as a paged pull-to-refresh list. All loading, paging and
 * empty-view handling goes to a ListPresenter built in initView. The presenter gets its data from
 * WalletHistoryModel and draws rows with WalletHistoryDelegate.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.parking.adapter.rv.user.WalletHistoryDelegate;
import com.lanlatro.epark.parking.model.WalletHistoryModel;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 钱包明细（充值页进入）：余额的变动，新的在前，分页。
 */
public class WalletHistoryActivity extends BasisActivity {
    private ListPresenter<WalletHistoryEntity> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_history;
    }

    @Override
    public void initView() {
        TitleBarHelper.init("钱包明细", this, null);
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder();
        // Pages of 10 starting at page 1; Mode.BOTH allows both pull-down refresh and pull-up for
        // the next page.
        builder.setView(this)
                .setActivity(this)
                .setPtrView(findViewById(R.id.ptr_wallet_history))
                .setEmptyView(findViewById(R.id.wallet_history_no_data))
                .setPageSize(10)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.BOTH);
        // The anonymous subclass supplies the model and the adapter that the presenter asks for.
        listHelper = new ListPresenter<WalletHistoryEntity>(builder) {
            @Override
            public BaseModel createModel() {
                return new WalletHistoryModel();
            }

            @Override
            public MultiItemTypeAdapter<WalletHistoryEntity> createAdapter(Activity activity, List<WalletHistoryEntity> data) {
                return new MultiItemTypeAdapter<>(activity, data).addItemViewDelegate(new WalletHistoryDelegate());
            }
        };
    }

    @Override
    protected void onDestroy() {
        // listHelper is neither in a presenter field nor added through addPresenter, so
        // BasisActivity.onDestroy does not stop it and it is destroyed here.
        listHelper.destroy();
        super.onDestroy();
    }
}
