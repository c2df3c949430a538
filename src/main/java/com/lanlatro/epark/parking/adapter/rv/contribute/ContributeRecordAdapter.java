/*
 * Row adapter for the contribution record list. The two registered delegates decide for each item
 * whether it is drawn as the empty-record row or a normal contribution row.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 我的贡献记录的行。
 */
public class ContributeRecordAdapter extends MultiItemTypeAdapter<ResContributeRecord> {

    public ContributeRecordAdapter(Context context, List<ResContributeRecord> data) {
        super(context, data);
        addItemViewDelegate(new EmptyRecordDelegate());
        addItemViewDelegate(new ContributeRecordDelegate());
    }
}
