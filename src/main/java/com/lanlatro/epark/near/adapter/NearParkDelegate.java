/*
 * Row delegate for parking-lot entries. It fills the lot name, a line with the formatted address
 * followed by the distance, and the count of free spaces.
 */
package com.lanlatro.epark.near.adapter;

import android.widget.TextView;

import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.util.text.AddressFormatter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 附近停车场
 */

public class NearParkDelegate implements ItemViewDelegate<ParkingData.DataEntity> {

    @Override
    public void convert(ViewHolder holder, ParkingData.DataEntity parkEntity, int pos) {
        bindParkLot(holder, parkEntity, pos);
    }

    @Override
    public boolean isForViewType(ParkingData.DataEntity item, int position) {
        return isParkEntry(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_near_park_lot;
    }

    /**
     * Claims items whose park-type flag is set; EmptyViewDelegate claims the rest.
     */
    public boolean isParkEntry(ParkingData.DataEntity item, int position) {
        return item.isParkType();
    }

    public void bindParkLot(ViewHolder holder, ParkingData.DataEntity entity, int pos) {
        TextView tv_lotName = holder.getView(R.id.address_detail_tv);
        TextView tv_distance = holder.getView(R.id.distance_tv);
        TextView tv_total = holder.getView(R.id.park_empty_count_tv);
        tv_lotName.setText(entity.getName());
        // Six spaces separate the formatted address from distanceStr on the same text view.
        tv_distance.setText(AddressFormatter.format(entity.getAddress()).concat("      ").concat(entity.distanceStr));
        // 默认显示空车位，株洲版本改为显示总车位
        tv_total.setText(entity.getRest());
        if ("株洲".equals("延安")) {
            holder.setText(R.id.near_park_total_tips, "总车位");
            tv_total.setText(entity.getTotal());
        }

    }
}
