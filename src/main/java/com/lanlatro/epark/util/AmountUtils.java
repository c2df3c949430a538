/*
 * Helpers for pixel sizes, view heights and text built in a caller's StringBuilder. Amount
 * formatting is passed on to MoneyUtils.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸与地址拼接
 */
public class AmountUtils {

    /** Empties the builder and returns base + path. */
    public static String buildUrl(StringBuilder builder, String base, String path) {
        // Emptied first, so text left from the caller's earlier use is not carried over.
        builder.setLength(0);
        return builder.append(base).append(path).toString();
    }

    /** Empties the builder and returns the text through it. */
    public static String format(StringBuilder builder, String text) {
        builder.setLength(0);
        return builder.append(text).toString();
    }

    /** An amount as plain "12.50" (kept as the balance and read back as a number); null → "0.00". */
    public static String format(Double amount) {
        // For example, 12.5 prints as "12.5" and gives "12.50". 1.0E7 prints as "1.0E7", which
        // BigDecimal still reads, giving "10000000.00".
        return MoneyUtils.formatMoney(amount == null ? null : String.valueOf(amount));
    }

    public static String formatAmount(double amount) {
        // Boxes the value to Double and goes through format(Double).
        return format(amount);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Sets the view's height in pixels. */
    public static void setViewHeight(Context context, int height, View view) {
        // The view must already have layout params; context is not used.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
