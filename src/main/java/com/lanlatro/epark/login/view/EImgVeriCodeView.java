/*
 * Builds a small code check entirely in code: an input field next to a tappable label that shows
 * four random characters. Each tap on the label draws a new code and clears the input. Callers
 * listen to the input through setTextWatcher and call updateButton to enable or disable a button
 * according to the match.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 图形验证码：显示一个随机的 4 位码（点击换一个），用户照着输入；输对之前它管的按钮不可用。
 */
public class EImgVeriCodeView extends LinearLayout {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private final Random random = new Random();
    private final EditText input;
    private final TextView codeView;

    public EImgVeriCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setHint("图形验证码");
        input.setSingleLine();
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeView = new TextView(context);
        codeView.setPadding(24, 0, 24, 0);
        codeView.setTextSize(18);
        addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        codeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        codeView.setText(sb);
        // Clearing the input means an answer typed for the old code can never match the new one.
        input.setText("");
    }

    /** The watcher also hears this view's input. */
    public void setTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /** With the graphic code on, the button works only once the code is typed right (any case). */
    public void updateButton(boolean graphicCodeEnabled, View button) {
        // With the check off, the button is always enabled. Example: the label "A3KP" and the
        // input " a3kp " match after the trim, since case is ignored.
        button.setEnabled(!graphicCodeEnabled
                || codeView.getText().toString().equalsIgnoreCase(input.getText().toString().trim()));
    }
}
