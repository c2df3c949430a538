package com.lanlatro.epark.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 车牌键盘：第一格为省份简称键，其余格为数字和字母键（没有 I、O）；另有删除和完成键。
 * 点了省份键后换成数字字母键。
 */
public class CarKeyboardView extends LinearLayout {

    public interface OnKeyClickListener {
        void onTextClick(String input);

        void onClose();

        void onDelete();
    }

    private static final String[] PROVINCES = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川",
            "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵",
            "云", "桂", "琼", "青", "新", "藏"};
    private static final String[] ALNUM = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"};
    private static final int PER_ROW = 10;

    private OnKeyClickListener listener;
    private boolean provinces;

    public CarKeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bg_page);
        build(false);
    }

    public void setOnTextItemOnClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param characterPosition 要输入的车牌格子：0 为省份简称
     */
    public void setKeyboard(int characterPosition) {
        build(characterPosition == 0);
    }

    private void build(boolean provinceKeys) {
        provinces = provinceKeys;
        removeAllViews();
        String[] keys = provinceKeys ? PROVINCES : ALNUM;
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % PER_ROW == 0) row = addRow();
            final String key = keys[i];
            addKey(row, key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTextClick(key);
                    if (provinces) build(false);
                }
            });
        }
        row = addRow();
        addKey(row, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelete();
            }
        });
        addKey(row, "完成", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClose();
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String text, OnClickListener click) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        key.setPadding(0, pad, 0, pad);
        key.setBackgroundResource(R.color.white);
        key.setOnClickListener(click);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(2, 2, 2, 2);
        row.addView(key, lp);
    }
}
