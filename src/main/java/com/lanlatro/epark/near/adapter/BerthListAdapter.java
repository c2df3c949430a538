/*
 * Shows berth monitor rows using two delegates, BerthStatusDelegate and BerthHiddenDelegate. Each
 * row is drawn by the delegate whose isForViewType claims it.
 */
package com.lanlatro.epark.near.adapter;

import android.content.Context;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 泊位监控列表：泊位状态条目与隐藏条目
 */
public class BerthListAdapter extends MultiItemTypeAdapter<BerthMonitorBean.BerthListBean> {

    public BerthListAdapter(Context context, List<BerthMonitorBean.BerthListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new BerthStatusDelegate());
        addItemViewDelegate(new BerthHiddenDelegate());
    }
}
