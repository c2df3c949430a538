/*
 * Restricts an EditText to a fixed number of upper-case letters and digits, where chosen positions
 * accept letters only, and hands the whole text to the listener after every change. Input passes
 * the filters in array order: AllCaps, then the length limit, then the letter/digit check.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

/**
 * 泊位号输入：定长，大写；标记的位置只能输入字母。每次改动都报告当前内容。
 */
public class GroupEditTextViewNew extends EditText {
    private int inputLength = 6;
    private List<Integer> letterPositions = Arrays.asList();
    private OnInputFinishListener listener;

    public interface OnInputFinishListener {
        void onInputFinish(String str);
    }

    public GroupEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText in setPlate, not only when the full
                // length is reached.
                if (listener != null) listener.onInputFinish(s.toString());
            }
        });
        applyFilters();
    }

    public GroupEditTextViewNew setInputLength(int length) {
        inputLength = length;
        // The filters are rebuilt because LengthFilter keeps the length it was created with.
        applyFilters();
        return this;
    }

    /** The positions (from 0) that take a letter. */
    public void setGroCharLoc(Integer[] positions) {
        // Filters are not rebuilt here: the filter reads this list at each edit, so the new
        // positions apply from the next input.
        letterPositions = Arrays.asList(positions);
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.listener = listener;
    }

    public void setPlate(String plate, boolean focus) {
        setText(plate);
        if (focus) {
            requestFocus();
            // Puts the cursor after the text.
            setSelection(getText().length());
        }
    }

    private void applyFilters() {
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(inputLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // A character's position is where it will land: dstart plus the characters
                    // kept so far, so dropped ones do not shift later ones. With letter position
                    // 0, typing "1A" at the start drops 1 and puts A at index 0.
                    boolean letterOnly = letterPositions.contains(dstart + kept.length());
                    if (Character.isLetter(c) || (!letterOnly && Character.isDigit(c))) kept.append(c);
                }
                // Returning null keeps the source as it is when nothing was dropped.
                return kept.length() == end - start ? null : kept;
            }
        }});
    }
}
