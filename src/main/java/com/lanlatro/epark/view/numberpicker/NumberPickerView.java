/*
 * Picks a parking duration with minus and plus buttons around a label: each click moves the value
 * by half an hour within 0.5 to 24, redraws the label and reports the new value. A click at a
 * limit changes and reports nothing, and reset returns to 0.5 silently.
 */
package com.lanlatro.epark.view.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

import java.util.Locale;

/**
 * 停车时长：以半小时为步长，0.5 至 24 小时；"-"、"+" 改动后报告新的时长。
 */
public class NumberPickerView extends LinearLayout implements View.OnClickListener {
    /**
     * Half-hour steps are exact in float, so repeated adding never drifts and the equality test in
     * onClick holds.
     */
    private static final float STEP = 0.5f, MIN = 0.5f, MAX = 24f;
    private final TextView valueView;
    private float value = MIN;
    private OnPickerSelectListener selector;

    public interface OnPickerSelectListener {
        void onPickerSelect(float hours);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton(R.id.number_picker_minus, "－");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton(R.id.number_picker_plus, "＋");
        show();
    }

    private void addButton(int id, String text) {
        TextView b = new TextView(getContext());
        b.setId(id);
        b.setText(text);
        b.setTextSize(22);
        b.setPadding(24, 0, 24, 0);
        b.setOnClickListener(this);
        addView(b);
    }

    public void setPickerSelector(OnPickerSelectListener selector) {
        this.selector = selector;
    }

    /** Back to the shortest time, without reporting it. */
    public void reset() {
        value = MIN;
        show();
    }

    public float getTimeValue() {
        return value;
    }

    @Override
    public void onClick(View v) {
        // The button id decides the direction, and any id but plus counts as minus; at 24, plus
        // gives 24.5, which is clamped back to 24.
        float next = Math.max(MIN, Math.min(MAX, value + (v.getId() == R.id.number_picker_plus ? STEP : -STEP)));
        if (next == value) return;
        value = next;
        show();
        if (selector != null) selector.onPickerSelect(value);
    }

    private void show() {
        // Whole values drop the decimal: 2.0 shows 2小时 and 2.5 shows 2.5小时.
        valueView.setText(String.format(Locale.CHINA, "%s小时", value % 1 == 0 ? String.valueOf((int) value) : String.valueOf(value)));
    }
}
