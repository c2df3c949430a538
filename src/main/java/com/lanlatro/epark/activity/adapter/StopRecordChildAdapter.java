/*
 * Binds parking records to rows, branching on systype. Records of type "3" show times, duration,
 * payment and berth code; type "1" shows times, the lot name with a split plate and a payment-way
 * label. Any other systype leaves the row blank apart from the discount line. A header appears
 * above the first row only, and a strike-through original price appears whenever the payable and
 * paid amounts differ.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class StopRecordChildAdapter extends ListDataAdapter<StopRecodeInfoNew> {

    public StopRecordChildAdapter(Context context, List<StopRecodeInfoNew> list) {
        super(context, list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_explist_stop_new_child;
    }

    @Override
    public void convert(ViewHolder2 holder, StopRecodeInfoNew srin) {

        // Clears every text first, so fields that a branch doesn't set stay empty.
        holder.setText(R.id.stopchild_time_in, "");
        holder.setText(R.id.stopchild_time, "");
        holder.setText(R.id.child_time_length,  "");
        holder.setText(R.id.item_stop_money, "");
        holder.setText(R.id.tx_month_user, "");
        holder.setText(R.id.stopchild_place, "");
        // A shouldpay that already contains "元" is used as the tip unchanged. Otherwise it is
        // formatted and wrapped, e.g. "10" becomes "原价" plus the formatted amount plus "元".
        String discountTip = srin.shouldpay;
        //判断应收与实收不一致才显示优惠
        if (!TextUtils.isEmpty(srin.shouldpay) && !srin.shouldpay.contains("元")) {
            discountTip = "原价" + MoneyUtils.formatMoney(srin.shouldpay) + "元";

        }

        // String.valueOf turns null into "null", so two null amounts count as equal and hide the
        // tip, while null against "8" shows it.
        holder.setStrikeText(R.id.txline_discount_tips, String.valueOf(srin.shouldpay).equals(String.valueOf(srin.actualpay)) ? "" : discountTip);
        // All four optional views start hidden; the branches below reveal only what their record
        // type needs.
        holder.setVisible(new int[]{R.id.img_post_pay, R.id.stop_money_state, R.id.tx_month_user, R.id.stop_item_header}, false);
        if (currentPosition == 0) {
            //这里显示title
            holder.setVisible(new int[]{R.id.stop_item_header}, true);
        } else {
            // Rows after the first use GONE, so the header takes no space.
            holder.getView(R.id.stop_item_header).setVisibility(View.GONE);
        }
        if ("3".equals(srin.systype)) {
            //出场时间
            holder.setText(R.id.stopchild_time, DateUtils.formatDateTime(srin.outtime));
            holder.setText(R.id.child_time_length, PhoneUtils.formatDuration(srin.duration));
            holder.setText(R.id.stopchild_time_in, DateUtils.formatDateTime(srin.intime));
            holder.setText(R.id.item_stop_money, MoneyUtils.formatMoney(srin.actualpay));
            // Paymethod "1" picks the advance icon; any other value picks the later icon.
            if ("1".equals(srin.paymethod)) {
                holder.setImageResource(R.id.img_post_pay, R.drawable.parking_park_record_ic_advance);
            } else {
                holder.setImageResource(R.id.img_post_pay, R.drawable.parking_park_record_ic_later);
            }
            holder.setText(R.id.stopchild_place, srin.parkingarea + "(" + srin.berthcode + ")");
            // Shows both views and then hides the icon again, so for this type only
            // stop_money_state ends up visible, although the icon resource is still set.
            holder.setVisible(new int[]{R.id.img_post_pay, R.id.stop_money_state}, true);
            holder.getView(R.id.img_post_pay).setVisibility(View.GONE);
        } else if ("1".equals(srin.systype)) {
            //出场时间
            holder.setText(R.id.stopchild_time, DateUtils.formatDateTime(srin.outtime));
            //停车时长
            holder.setText(R.id.child_time_length, PhoneUtils.formatDuration(srin.duration));
            //入场时间
            holder.setText(R.id.stopchild_time_in, DateUtils.formatDateTime(srin.intime));
            //停车场名称【车牌号】
            holder.setText(R.id.stopchild_place, srin.parkingarea + " (" + srin.carplate.substring(0, 2) + " " + srin.carplate.substring(2) + ")");
            // The place line splits the plate after two characters, e.g. "AB12345" shows as "AB
            // 12345"; a plate shorter than two characters throws.
            holder.setVisible(new int[]{R.id.tx_month_user}, true);

            //paymentway  交易方式
            if ("1".equals(srin.paymentway)) {
                // Paymentways "1" and "2" bind the same way: the paid amount is shown with its
                // state, and the label and icon are hidden.
                bindPaidState(holder,srin);
            } else if ("2".equals(srin.paymentway)) {
                bindPaidState(holder,srin);
            } else if ("3".equals(srin.paymentway)) {
                // Paymentways "3" and "4" keep the label visible with month-card or free text; any
                // other paymentway leaves the label visible but empty.
                holder.setText(R.id.tx_month_user, "月卡");
            } else if ("4".equals(srin.paymentway)) {
                holder.setText(R.id.tx_month_user, "免费");
            }
        }
    }

    /**
     * Hides the label the caller made visible and shows the money state instead, so it must run
     * after that setVisible call for the change to hold.
     */
    private void bindPaidState(ViewHolder2 holder,StopRecodeInfoNew srin){
        holder.setVisible(new int[]{R.id.tx_month_user,R.id.img_post_pay},false);

        holder.setVisible(new int[]{R.id.stop_money_state},true);

        holder.setText(R.id.item_stop_money, MoneyUtils.formatMoney(srin.actualpay));

    }
}
