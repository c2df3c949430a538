/*
 * Cleans and checks mobile numbers typed by users, reads one query parameter from a URL, and turns
 * a minute count into hours-and-minutes text; isPhone relies on formatPhone so spaces and dashes
 * never make a valid number fail.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号码与时长的显示格式
 */
public class PhoneUtils {

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** The number without the spaces and dashes a user may type, e.g. "138 0000-0001" → "13800000001"; null → "". */
    public static String formatPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    /** An 11-digit mobile number starting with 13-19 (spaces and dashes ignored). */
    public static boolean isPhone(String phone) {
        // The pattern has to match the whole cleaned string, so "139-1234-5678" passes but a
        // twelfth digit makes it fail.
        return PHONE.matcher(formatPhone(phone)).matches();
    }

    /** The value of the query parameter key in url ("…?orderid=7&x=1" → "7"); null when absent or url is null. */
    public static String getUrlParam(String url, String key) {
        if (url == null || url.indexOf('?') < 0) return null;
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            // The first pair whose name equals key wins; a pair with no '=' or with an empty name
            // is skipped, and the value comes back as it stands, without percent-decoding.
            if (eq > 0 && pair.substring(0, eq).equals(key)) return pair.substring(eq + 1);
        }
        return null;
    }

    /** Minutes → "2小时15分钟" / "45分钟"; text that is no number is kept. */
    public static String formatDuration(String minutes) {
        if (TextUtils.isEmpty(minutes)) return "";
        int m;
        try {
            m = Integer.parseInt(minutes.trim());
        } catch (NumberFormatException e) {
            return minutes;
        }
        // 135 gives "2小时15分钟", 120 gives "2小时0分钟", and anything under 60, negatives included,
        // keeps minutes only.
        return m >= 60 ? (m / 60) + "小时" + (m % 60) + "分钟" : m + "分钟";
    }
}
