package com.lanlatro.epark.util;

import android.graphics.Color;

/**
 * 标题栏与头部的显示帮助
 */
public class TitleBarHelper {

    /** The color with its alpha set to alpha (0..1). */
    public static int getAlphaColor(float alpha, int color) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
