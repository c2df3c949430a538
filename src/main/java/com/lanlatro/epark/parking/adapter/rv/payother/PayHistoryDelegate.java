/*
 * Shows a finished parking record as a pay-history row: entry and exit times, duration, paid
 * amount, place with berth code, and car plate. An "original price" tip appears when the due and
 * paid amounts differ. bindHistory first blanks the text views and hides the optional views, then
 * fills them in. The section header shows only on the first row. bindSettledState is a separate
 * routine that switches a row to the settled look.
 */
package com.lanlatro.epark.parking.adapter.rv.payother;

import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PayHistoryDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindHistory(holder, (StopRecodeInfoNew) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesRecord((StopRecodeInfoNew) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_pay_other_history;
    }

    public boolean matchesRecord(StopRecodeInfoNew item, int position) {
        return true;
    }

    public void bindHistory(ViewHolder holder, StopRecodeInfoNew record, int position) {
        // Blanks texts left from a recycled row before they are filled in below.
        holder.setText(R.id.pay_other_history_child_time_in, "");
        holder.setText(R.id.pay_other_historychild_time, "");

        holder.setText(R.id.child_time_length, "");
        holder.setText(R.id.item_pay_other_history_money, "");

        holder.setText(R.id.tx_month_user, "");
        holder.setText(R.id.pay_other_historychild_place, "");

        // The tip starts as the raw shouldpay. A value without the yuan sign is reformatted, so
        // "5" becomes "原价" + formatMoney("5") + "元". A value already containing "元" is kept as is.
        String discountTips = record.shouldpay;
        if (TextUtils.isEmpty(record.shouldpay)) {
        } else {
            if (!record.shouldpay.contains("元")) {
                discountTips = "原价" + MoneyUtils.formatMoney(record.shouldpay) + "元";
            }
        }
        // String.valueOf turns null into "null", so two null amounts count as equal and hide the
        // tip. Any text difference, such as "5" against "5.00", shows it.
        String shownTips = String.valueOf(record.shouldpay).equals(String.valueOf(record.actualpay)) ? "" : discountTips;
        TitleBarHelper.setText(holder, R.id.txline_discount_tips, shownTips);
        // Resets these views to hidden before the position-based and later visibility choices
        // below.
        TitleBarHelper.setVisible(holder, new int[]{R.id.img_post_pay, R.id.pay_other_history_money_state,
                R.id.tx_month_user, R.id.pay_other_history_item_header}, false);

        // Other rows set the header to GONE so a recycled first-row view loses it.
        if (position == 0)
            TitleBarHelper.setVisible(holder, new int[]{R.id.pay_other_history_item_header}, true);
        else {
            holder.getView(R.id.pay_other_history_item_header).setVisibility(View.GONE);
        }
        holder.getView(R.id.ll_road_car_plate).setVisibility(View.GONE);
        holder.setText(R.id.pay_other_historychild_time, DateUtils.formatDateTime(record.outtime));
        holder.setText(R.id.child_time_length, record.duration);
        holder.setText(R.id.pay_other_history_child_time_in, DateUtils.formatDateTime(record.intime));
        holder.setText(R.id.item_pay_other_history_money, MoneyUtils.formatMoney(record.actualpay));
        // A paymethod of "1" selects the advance icon; any other value, including null, selects
        // the later icon.
        if ("1".equals(record.paymethod)) {    //  1-先付后用
            holder.setImageResource(R.id.img_post_pay, R.drawable.parking_park_record_ic_advance);
        } else {
            holder.setImageResource(R.id.img_post_pay, R.drawable.parking_park_record_ic_later);
        }
        holder.setText(R.id.pay_other_historychild_place, record.parkingarea + "(" + record.berthcode + ")");
        // After the next line hides img_post_pay again, only pay_other_history_money_state stays
        // visible from this pair.
        TitleBarHelper.setVisible(holder, new int[]{R.id.img_post_pay, R.id.pay_other_history_money_state}, true);
        holder.getView(R.id.img_post_pay).setVisibility(View.GONE);
        holder.getView(R.id.ll_road_car_plate).setVisibility(View.VISIBLE);
        holder.setText(R.id.tx_road_car_plate, record.carplate);
    }

    /**
     * Hides the month-user label and the pay icon, shows the money state, and writes the formatted
     * actual payment.
     */
    private void bindSettledState(ViewHolder holder, StopRecodeInfoNew record) {
        TitleBarHelper.setVisible(holder, new int[]{R.id.tx_month_user, R.id.img_post_pay}, false);

        TitleBarHelper.setVisible(holder, new int[]{R.id.pay_other_history_money_state}, true);

        holder.setText(R.id.item_pay_other_history_money, MoneyUtils.formatMoney(record.actualpay));
    }
}
