/*
 * Holds a car plate as one string per box across eight boxes, the eighth shown only in new-energy
 * mode. A cursor index names the selected box: tapping a box moves it there and tells the
 * listener, setContent writes at it and advances, and deleteChar clears at or before it. Every
 * change ends in refresh, which rebuilds the visibility, text and highlight of all boxes from the
 * chars array.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 车牌号输入：一格一个字符，普通车牌 7 格，新能源车牌 8 格。输入落在选中的格子里，随后选中下一格。
 */
public class GroupCarNumView extends LinearLayout {

    public interface OnCarNumClickListener {
        void onCarNumClick(int characterPosition);
    }

    /**
     * All eight boxes are always created; count() decides how many are visible, joined and
     * checked.
     */
    private static final int MAX = 8;
    private final TextView[] boxes = new TextView[MAX];
    private final String[] chars = new String[MAX];
    /**
     * Kept within 0 to count() - 1 by every method that moves it.
     */
    private int cursor;
    private boolean energy;
    private OnCarNumClickListener listener;

    public GroupCarNumView(Context context) {
        this(context, null);
    }

    public GroupCarNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Box height and side margin are 40 and 2 density-independent pixels, converted to pixels
        // for this screen.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX; i++) {
            chars[i] = "";
            // Copied to a final local so each click listener keeps its own box index.
            final int position = i;
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(18);
            LayoutParams lp = new LayoutParams(0, size, 1f);
            lp.setMargins(gap, 0, gap, 0);
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cursor = position;
                    refresh(true);
                    if (listener != null) listener.onCarNumClick(position);
                }
            });
            boxes[i] = box;
            addView(box, lp);
        }
        // The first draw hides the eighth box and shows no highlight.
        refresh(false);
    }

    private int count() {
        // 7 boxes for a normal plate, 8 for a new-energy one.
        return energy ? MAX : MAX - 1;
    }

    private void refresh(boolean showCursor) {
        for (int i = 0; i < MAX; i++) {
            boxes[i].setVisibility(i < count() ? VISIBLE : GONE);
            boxes[i].setText(chars[i]);
            boxes[i].setBackgroundResource(showCursor && i == cursor ? R.color.plate_box_selected : R.color.plate_box);
        }
    }

    /**
     * 设置第一格（省份简称），随后输入从第二格开始。
     *
     * @param select 是否显示选中的格子
     */
    public void setFirstChar(String first, boolean select) {
        chars[0] = first == null ? "" : first;
        cursor = 1;
        refresh(select);
    }

    public void setCarNumClick(OnCarNumClickListener listener) {
        this.listener = listener;
    }

    /** 新能源车牌为 8 格 */
    public void setOnChecked(boolean isEnergy) {
        energy = isEnergy;
        // Leaving new-energy mode empties the hidden eighth box so its old character does not
        // reappear when the mode is switched back on; the cursor is pulled back from index 7 to 6.
        if (!energy) chars[MAX - 1] = "";
        if (cursor >= count()) cursor = count() - 1;
        refresh(true);
    }

    /** 已输入的字符 */
    public String getAllNums() {
        StringBuilder sb = new StringBuilder();
        // Empty boxes add nothing, so an unfinished plate yields a shorter string; check
        // isComplete first.
        for (int i = 0; i < count(); i++) sb.append(chars[i]);
        return sb.toString();
    }

    public boolean isComplete() {
        for (int i = 0; i < count(); i++) {
            if (TextUtils.isEmpty(chars[i])) return false;
        }
        return true;
    }

    /** 在选中的格子里输入，然后选中下一格 */
    public void setContent(String input) {
        chars[cursor] = input == null ? "" : input;
        // On the last visible box the cursor stays put, so further input overwrites that box.
        if (cursor < count() - 1) cursor++;
        refresh(true);
    }

    /** 删除选中格子的字符；它为空时删除前一格 */
    public void deleteChar() {
        // Example: with the cursor on an empty box 3, box 2 is cleared and selected; on an empty
        // box 0, pos is -1 and nothing changes.
        int pos = TextUtils.isEmpty(chars[cursor]) ? cursor - 1 : cursor;
        if (pos < 0) return;
        chars[pos] = "";
        cursor = pos;
        refresh(true);
    }

    /** 清除第一格以外的字符 */
    public void clearNums() {
        for (int i = 1; i < MAX; i++) chars[i] = "";
        // The cursor returns to box 1, right after the kept province character, with no highlight
        // shown.
        cursor = 1;
        refresh(false);
    }
}
