/*
 * One heading row of a fee table with three equal-width columns; the time column is bold.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收费规则的一段：收费方式、时段、限制
 */
public class BenthDetailTileView extends LinearLayout {
    private final TextView tvContent;
    private final TextView tvTime;
    private final TextView tvOther;

    public BenthDetailTileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Columns appear in the order cell is called, so left to right they are time, content,
        // other, whatever the field order.
        tvTime = cell(context);
        tvContent = cell(context);
        tvOther = cell(context);
        tvTime.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private TextView cell(Context context) {
        TextView tv = new TextView(context);
        // Zero width with weight 1 gives the three cells equal shares of the row.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setTvContent(String text) {
        tvContent.setText(text);
    }

    public void setTvTime(String text) {
        tvTime.setText(text);
    }

    public void setTvOther(String text) {
        tvOther.setText(text);
    }
}
