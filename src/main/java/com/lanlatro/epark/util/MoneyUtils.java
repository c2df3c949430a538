package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额与数字的显示格式
 */
public class MoneyUtils {

    /** "12.5" → "12.50"; empty or unreadable text → "0.00". */
    public static String formatMoney(String money) {
        return scale(money, 2);
    }

    /** Two decimals, e.g. a distance in km. */
    public static String formatDecimal(String number) {
        return scale(number, 2);
    }

    /** The amounts of the arrears and record screens, as formatMoney. */
    public static String formatAmount(String money) {
        return formatMoney(money);
    }

    public static String formatPrice(String money) {
        return formatMoney(money);
    }

    public static String formatDiscount(String money) {
        return formatMoney(money);
    }

    public static String formatDiscountAmount(String money) {
        return formatMoney(money);
    }

    /** The amount as a number; empty or unreadable text gives 0. */
    public static double parseMoney(String money) {
        return Double.parseDouble(formatMoney(money));
    }

    private static String scale(String number, int digits) {
        if (TextUtils.isEmpty(number)) return new BigDecimal(0).setScale(digits).toPlainString();
        try {
            return new BigDecimal(number.trim()).setScale(digits, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return new BigDecimal(0).setScale(digits).toPlainString();
        }
    }
}
