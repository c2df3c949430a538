/*
 * A TextView with no added behaviour, created in code or from layout XML through its two
 * constructors.
 */
package com.lanlatro.epark.view.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 金额文字
 */
public class AutoTextView2 extends TextView {
    public AutoTextView2(Context context) {
        super(context);
    }

    public AutoTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
