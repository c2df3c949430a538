package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表无数据时显示的提示。
 */
public class ListNoDataView extends LinearLayout {
    public String emptyText = "暂无数据";
    private final TextView textView;

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText(emptyText);
        addView(textView);
    }

    /**
     * state 1: nothing to show, 2: the server refused, 3: no network. The text says why; without
     * one, emptyText shows.
     */
    public void showState(int state, String text) {
        textView.setText(TextUtils.isEmpty(text) ? emptyText : text);
    }
}
