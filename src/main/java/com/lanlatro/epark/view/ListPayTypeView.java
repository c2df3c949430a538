/*
 * Wraps a single ListView that fills the width and wraps its height; callers set its adapter and
 * listeners through getListView, since this class sets none.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 支付方式（或车型）的选择列表。
 */
public class ListPayTypeView extends FrameLayout {
    private final ListView listView;

    public ListPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListView getListView() {
        return listView;
    }
}
