/*
 * Shows an unpaid parking order with its entry time, amount due, place and a time line that
 * depends on its state, and wires the pay button to open PaySubActivity for a result. billstate
 * chooses the time line: 1 shows an ongoing stay with its elapsed duration, and 3 shows the exit
 * time. The click handler captures the order bound here, so each row opens payment for its own
 * order.
 */
package com.lanlatro.epark.parking.adapter.rv.payother;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PayOrderDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindOrder(holder, (ResOrderInfo) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesOrder((ResOrderInfo) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_other_refresh;
    }

    public boolean matchesOrder(ResOrderInfo item, int position) {
        return true;
    }

    public void bindOrder(final ViewHolder holder, final ResOrderInfo info, int position) {
        holder.setText(R.id.pay_other_child_time_in, DateUtils.formatDateTime(info.intime));

        holder.setText(R.id.tx_pay_other_should_pay, "￥" + MoneyUtils.formatMoney(info.shouldpay));

        // Section name and berth code are joined with no separator between them.
        holder.setText(R.id.pay_other_child_place, info.secname + info.berthcode);
        // For a billstate other than 1 or 3, only the texts are cleared, and both views keep
        // whatever visibility a previous bind gave them.
        if (1 == info.billstate) {
            holder.setText(R.id.pay_other_child_time_going, "正在停车  已停" + info.duration);
            holder.setVisible(R.id.pay_other_child_time_out, false);
            holder.setVisible(R.id.pay_other_child_time_going, true);
        } else if (3 == info.billstate) {
            holder.setText(R.id.pay_other_child_time_out, DateUtils.formatDateTime(info.outtime));
            holder.setVisible(R.id.pay_other_child_time_going, false);
            holder.setVisible(R.id.pay_other_child_time_out, true);
        } else {
            holder.setText(R.id.pay_other_child_time_out, "");
            holder.setText(R.id.pay_other_child_time_going, "");
        }
        holder.setText(R.id.pay_other_btn_submit, "立即支付");
        // Each bind sets a new listener, replacing the one from the row's previous order.
        holder.setOnClickListener(R.id.pay_other_btn_submit, new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Assumes the row's context is an Activity; any other context throws
                // ClassCastException here.
                Activity activity= (Activity) holder.getConvertView().getContext();
                Intent intent = new Intent(activity, PaySubActivity.class);
                intent.putExtra("INTENT_FROM_FLAG", PayActivity.FROM_ORDER_NEW);
                // Passing the order as an extra requires ResOrderInfo to be Serializable or
                // Parcelable.
                intent.putExtra("INTENT_ENTITY_FLAG", info);
                intent.putExtra("INTENT_PAY_NAME_TIPS_FLAG", "代人缴费-" + info.secname);
                // For a billstate other than 1 or 3 the back-state extra is left out, so the
                // receiver reads its own default.
                if (1 == info.billstate) {
                    intent.putExtra("INTENT_BACK_STATE_FLAG", true);
                } else if (3 == info.billstate) {
                    intent.putExtra("INTENT_BACK_STATE_FLAG", false);
                }
                // The request code FROM_ORDER_NEW lets the calling activity's onActivityResult
                // recognise this return.
                activity.startActivityForResult(intent, PayActivity.FROM_ORDER_NEW);
            }
        });
    }
}
