/*
 * Rounds numbers given as text to two decimals through one scale helper, reading empty or
 * unreadable input as zero; every format method comes down to scale(…, 2). The other methods give
 * an MD5 hex digest and great-circle distances in metres.
 */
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
            // Null is digested as the empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            // BigInteger(1, …) reads the digest as a positive number, and %032x puts back leading
            // zeros, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        // Goes through formatMoney, so the value is rounded first: "3.456" gives 3.46 and "abc"
        // gives 0.0.
        return Double.parseDouble(formatMoney(money));
    }

    private static String scale(String number, int digits) {
        // isEmpty also covers null, so trim below never sees null. setScale without a rounding
        // mode is exact here because the value is zero.
        if (TextUtils.isEmpty(number)) return new BigDecimal(0).setScale(digits).toPlainString();
        try {
            // HALF_UP rounds ties away from zero: "12.345" gives "12.35" and "-1.005" gives
            // "-1.01". toPlainString avoids exponent form, so "1E+3" gives "1000.00".
            return new BigDecimal(number.trim()).setScale(digits, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return new BigDecimal(0).setScale(digits).toPlainString();
        }
    }

    /** Metres between two points on the earth (great circle). */
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        // Arguments come longitude first, then latitude. r is the equatorial earth radius in
        // metres.
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula. min(1, …) keeps rounding from pushing asin's argument above 1, where
        // it would give NaN. For example, 0° to 1° of longitude along the equator gives about
        // 111319 m.
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The same distance as whole metres. */
    public static Long getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Math.round rounds half up; for example, 111319.49 gives 111319.
        return Math.round(calculateDistance(lon1, lat1, lon2, lat2));
    }

    public static String formatNumber(String number) {
        return scale(number, 2);
    }

    public static String format(String number) {
        return scale(number, 2);
    }
}
