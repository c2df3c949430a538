/*
 * Row delegate for entries that are not parking lots; it shows a fixed empty-view layout and binds
 * no data.
 */
package com.lanlatro.epark.near.adapter;

import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 空视图
 */

public class EmptyViewDelegate implements ItemViewDelegate<ParkingData.DataEntity> {
    @Override
    public void convert(ViewHolder holder, ParkingData.DataEntity dataEntity, int pos) {
        convertEmpty(holder, dataEntity, pos);
    }

    @Override
    public boolean isForViewType(ParkingData.DataEntity item, int position) {
        return isEmptyEntry(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    /**
     * This is the exact complement of NearParkDelegate's test, so each item matches one of the two
     * delegates; the item must not be null.
     */
    public boolean isEmptyEntry(ParkingData.DataEntity item, int position) {
        return !item.isParkType();
    }

    /**
     * Nothing to bind, because the layout is static.
     */
    public void convertEmpty(ViewHolder holder, ParkingData.DataEntity dataEntity, int pos) {
    }
}
