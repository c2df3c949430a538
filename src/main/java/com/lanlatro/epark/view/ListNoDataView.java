/*
 * Shows a centred, vertical placeholder for an empty list: always a message line, plus an image, a
 * second line and a button that are each created on first request and then reused. The message
 * starts as the emptyText layout attribute, falling back to 暂无数据.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 列表没有内容时的提示：暂无数据、加载失败的原因或网络错误。
 */
public class ListNoDataView extends LinearLayout {
    /** 没有数据时的提示，布局里用 emptyText 设置 */
    public String emptyText;
    private final TextView message;
    private ImageView img;
    private TextView desc;
    private Button button;

    public ListNoDataView(Context context) {
        this(context, null);
    }

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListNoDataView);
        emptyText = a.getString(R.styleable.ListNoDataView_emptyText);
        // A TypedArray must be recycled once read.
        a.recycle();
        if (emptyText == null) emptyText = "暂无数据";
        message = new TextView(context);
        // A later change to emptyText shows only after showState(1, ...) is called with empty
        // text.
        message.setText(emptyText);
        addView(message);
    }

    /**
     * @param state 1 没有数据，2 服务器拒绝，3 网络错误
     * @param text  显示的文字；为空时按 state 显示默认文字
     */
    public void showState(int state, String text) {
        // With no text, state 1 shows emptyText and every other state, 2 and 3 alike, shows 加载失败.
        if (TextUtils.isEmpty(text)) text = state == 1 ? emptyText : "加载失败";
        message.setText(text);
    }

    public void setContent(String text) {
        message.setText(text);
    }

    /** 第二行说明文字 */
    public void setContentDesc(String text) {
        if (desc == null) {
            desc = new TextView(getContext());
            // Inserted right after the message, wherever an image has put the message.
            addView(desc, indexOfChild(message) + 1);
        }
        desc.setText(text);
    }

    /** 文字上方的图片 */
    public void setImg(int drawableRes) {
        if (img == null) {
            img = new ImageView(getContext());
            // Index 0 puts the image above everything already present.
            addView(img, 0);
        }
        img.setImageResource(drawableRes);
    }

    /** 文字下方的按钮（id btn_empty_submit） */
    public void setButton(String text, View.OnClickListener listener) {
        if (button == null) {
            button = new Button(getContext());
            button.setId(R.id.btn_empty_submit);
            // Appended last, below the texts.
            addView(button);
        }
        button.setText(text);
        // Each call replaces the previous listener.
        button.setOnClickListener(listener);
    }
}
