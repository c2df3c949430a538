package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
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

    /**
     * The form a password is sent and saved in: the MD5 of its UTF-8 text as 32 lowercase hex
     * digits, so the typed text never leaves the phone.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
