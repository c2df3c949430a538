/*
 * Recycles list rows: get inflates a row only when the list hands no convertView, stores the
 * holder in the row's tag, and on reuse pulls that holder back out. Views are found by id once per
 * row and cached, so the chained setters that fill the row avoid repeated findViewById calls.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of ListDataAdapter: inflates the row once and keeps its looked-up views.
 */
public class ViewHolder2 {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder2(Context context, ViewGroup parent, int layoutId) {
        // Inflating against parent without attaching gives the row its parent's layout params
        // while leaving it to the list to add the row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) return new ViewHolder2(context, parent, layoutId);
        // A reused convertView must come from this class, or the cast of its tag fails.
        return (ViewHolder2) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return (T) view;
    }

    public ViewHolder2 setText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    /** Sets the text with each occurrence of keyword in the given colour. */
    public ViewHolder2 setHighlightText(int id, String text, String keyword, int color) {
        TextView tv = getView(id);
        if (text == null || keyword == null || keyword.isEmpty()) {
            tv.setText(text);
            return this;
        }
        SpannableString span = new SpannableString(text);
        // The search resumes after each match, so matches never overlap: "A1A1" with "A1" colours
        // 0–2 and 2–4, while "aaa" with "aa" colours only the first two characters.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
        return this;
    }

    /** Shows the text struck through. */
    public ViewHolder2 setStrikeText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
        // The flag is added to the current paint flags and not removed here, so it stays on this
        // TextView.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    /** Shows the views, or hides them without keeping their space. */
    public ViewHolder2 setVisible(int[] ids, boolean visible) {
        for (int id : ids) getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder2 setImageResource(int id, int resId) {
        ImageView iv = getView(id);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder2 setChecked(int id, boolean checked) {
        ((android.widget.Checkable) getView(id)).setChecked(checked);
        return this;
    }
}
