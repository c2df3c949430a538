/*
 * Builds an on-screen keyboard for entering licence plates, rebuilding its rows of weighted keys
 * whenever it switches between the province page and the letters-and-digits page. Key presses go
 * to one OnKeyClickListener as text, delete or close; the listener is checked for null on every
 * press, so keys work before it is set. The keyboard starts on the letters-and-digits page,
 * setKeyboard picks the page by plate position, and a province press itself switches back.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.activity.adapter.CityPickerAdapter;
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

    private static final String[] ALNUM = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"};
    /**
     * 34 keys at ten per row give rows of 10, 10, 10 and 4.
     */
    private static final int PER_ROW = 10;

    private OnKeyClickListener listener;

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
        // Every build starts from an empty layout, so switching pages never leaves old keys
        // behind.
        removeAllViews();
        LinearLayout row = null;
        if (provinceKeys) {
            // 省份键（含删除键）由 CityPickerAdapter 给出
            CityPickerAdapter keys = new CityPickerAdapter(getContext());
            keys.setListener(new CityPickerAdapter.CityClickListener() {
                @Override
                public void onCityClick(View key) {
                    String province = ((TextView) key).getText().toString();
                    // A key with empty text stands for delete on this page.
                    if (province.isEmpty()) {
                        if (listener != null) listener.onDelete();
                    } else {
                        if (listener != null) listener.onTextClick(province);
                        // Rebuilding here moves straight on to letters and digits once a province
                        // is chosen.
                        build(false);
                    }
                }
            });
            for (int i = 0; i < keys.getCount(); i++) {
                if (i % PER_ROW == 0) row = addRow();
                addKey(row, (TextView) keys.getView(i, null, row));
            }
        } else {
            for (int i = 0; i < ALNUM.length; i++) {
                if (i % PER_ROW == 0) row = addRow();
                final String key = ALNUM[i];
                addKey(row, key, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onTextClick(key);
                    }
                });
            }
        }
        // The closing row always gets 完成; only the letters-and-digits page adds 删除 beside it.
        row = addRow();
        if (!provinceKeys) addKey(row, "删除", new OnClickListener() { // 省份页的删除键在 CityPickerAdapter 里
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
        key.setBackgroundResource(R.color.white);
        key.setOnClickListener(click);
        addKey(row, key);
    }

    private void addKey(LinearLayout row, TextView key) {
        // 10 dp in pixels: at density 3 this is 30 px top and bottom.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        key.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 shares a row equally, so the four keys of the last letter row
        // each come out wider than keys in the ten-key rows.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        // Margins are 2 raw pixels on each side.
        lp.setMargins(2, 2, 2, 2);
        row.addView(key, lp);
    }
}
