/*
 * Shows a tariff as a horizontal row of equal-width cells, one per time-price entry, each holding
 * its time period above its charging method.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.pub.yanan.R;

import java.util.List;

/**
 * 收费时段条：每个时段一格，写着时段与收费方式
 */
public class CostSeekBar extends LinearLayout {

    public CostSeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setPriceData(List<ParkInfoModel.DataEntity.TimepriceEntity> prices) {
        // Clears the earlier cells, so each call replaces the whole row rather than adding to it.
        removeAllViews();
        for (int i = 0; i < prices.size(); i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(prices.get(i).getTimeperiod() + "\n" + prices.get(i).getMethodname());
            // Even indexes get the yellow fee colour and odd ones the grey, so three entries give
            // yellow, grey, yellow; zero width with weight 1 splits the bar equally.
            cell.setBackgroundResource(i % 2 == 0 ? R.color.yellow_fee : R.color.glay_line);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
