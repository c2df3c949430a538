/*
 * Binds each selectable car type to a row showing its name, a checkbox that mirrors its checked
 * flag, and a coupon tip line.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class FastCarTypeAdapter extends ListDataAdapter<ResPark.SelectTypeInfo> {


    public FastCarTypeAdapter(Context context, List<ResPark.SelectTypeInfo> list) {
        super(context, list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_fast_car_type;
    }


    @Override
    public void convert(ViewHolder2 holder, ResPark.SelectTypeInfo info) {
        holder.setText(R.id.item_tx_car_type,info.name);
        holder.setChecked(R.id.item_cb_car_type,info.checked);
        // TextUtils.isEmpty is true for null too, so a null tip is replaced by "" on the info
        // object itself, not only in the view. Later reads of couponTip therefore see "".
        if (TextUtils.isEmpty(info.couponTip)) {
            info.couponTip="";
        }
        holder.setText(R.id.item_fast_type_tip,info.couponTip);
    }
}
