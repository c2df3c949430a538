/*
 * One row of a fee table: the time on the left and its price text on the right, each taking half
 * the width because both have zero width and weight 1.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收费规则的一档：时长与价格
 */
public class BenthDetailContentView extends LinearLayout {
    private final TextView tvTime;
    private final TextView tvContent;

    public BenthDetailContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        tvTime = new TextView(context);
        tvContent = new TextView(context);
        addView(tvTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTvTime(String text) {
        tvTime.setText(text);
    }

    public void setTvContent(String text) {
        tvContent.setText(text);
    }
}
