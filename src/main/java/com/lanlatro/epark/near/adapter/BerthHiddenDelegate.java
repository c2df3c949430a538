/*
 * Row delegate for berth items that shows the monitor layout but makes the row invisible, so the
 * row keeps its space without showing content.
 */
package com.lanlatro.epark.near.adapter;

import android.view.View;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 泊位状态列表中隐藏的条目
 */

public class BerthHiddenDelegate implements ItemViewDelegate<BerthMonitorBean.BerthListBean> {

    /**
     * Always false, so the adapter never picks this delegate through its type test unless a
     * subclass overrides this method.
     */
    public boolean acceptsBean(BerthMonitorBean.BerthListBean berthBean, int position) {
        return false;
    }

    @Override
    public boolean isForViewType(BerthMonitorBean.BerthListBean item, int position) {
        return acceptsBean(item, position);
    }

    @Override
    public void convert(ViewHolder holder, BerthMonitorBean.BerthListBean berthBean, int position) {
        hideItem(holder, berthBean, position);
    }

    public void hideItem(ViewHolder holder, BerthMonitorBean.BerthListBean berthBean, int position) {
        // INVISIBLE rather than GONE keeps the row's size in the grid or list.
        holder.getConvertView().setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.berth_item_monitor;
    }

}
