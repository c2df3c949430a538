/*
 * Row adapter for orders paid on someone else's behalf; every row is drawn by the one
 * PayOrderDelegate.
 */
package com.lanlatro.epark.parking.adapter.rv.payother;

import android.content.Context;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 代人缴费：待缴订单的行。
 */
public class PayOtherAdapter extends MultiItemTypeAdapter<ResOrderInfo> {

    public PayOtherAdapter(Context context, List<ResOrderInfo> data) {
        super(context, data);
        addItemViewDelegate(new PayOrderDelegate());
    }
}
