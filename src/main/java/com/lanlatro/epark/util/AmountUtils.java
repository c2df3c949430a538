package com.lanlatro.epark.util;

import android.content.Context;

/**
 * 尺寸与地址拼接
 */
public class AmountUtils {

    /** Empties the builder and returns base + path. */
    public static String buildUrl(StringBuilder builder, String base, String path) {
        builder.setLength(0);
        return builder.append(base).append(path).toString();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
