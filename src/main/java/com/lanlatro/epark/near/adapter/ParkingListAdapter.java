/*
 * Multi-type adapter for the nearby-parking list that registers both row delegates, which pick
 * each row by the item's park-type flag.
 */
package com.lanlatro.epark.near.adapter;

import android.content.Context;

import com.lanlatro.epark.http.mode.ParkingData;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 附近停车场列表：停车场条目与空视图条目
 */

public class ParkingListAdapter extends MultiItemTypeAdapter<ParkingData.DataEntity> {

    public ParkingListAdapter(Context context, List<ParkingData.DataEntity> datas) {
        super(context, datas);
        // Because the two delegates' tests are complements, exactly one of them matches each item.
        addItemViewDelegate(new NearParkDelegate());
        addItemViewDelegate(new EmptyViewDelegate());
    }

}
