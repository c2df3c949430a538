/*
 * An ImageView with no behaviour of its own, usable from layout XML through its two-argument
 * constructor.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 停车场图标
 */
public class ParkLotImageView extends ImageView {

    public ParkLotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
