/*
 * Declares a row type for contribution records that uses the main_park_item_empty layout. Its
 * match test returns false for every item, and its bind step writes nothing into the view.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyRecordDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindEmpty(holder, (ResContributeRecord) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesRecord((ResContributeRecord) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_empty;
    }

    /**
     * Returns false for any item and position, so isForViewType never claims a row for this
     * layout.
     */
    public boolean matchesRecord(ResContributeRecord item, int position) {
        return false;
    }

    /**
     * Leaves the inflated empty layout exactly as the XML defines it.
     */
    public void bindEmpty(ViewHolder holder, ResContributeRecord item, int position) {
    }

}
