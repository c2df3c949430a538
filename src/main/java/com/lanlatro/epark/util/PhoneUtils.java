package com.lanlatro.epark.util;

import java.util.regex.Pattern;

/**
 * 手机号码的格式
 */
public class PhoneUtils {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** The number without the spaces and dashes a user may type, e.g. "138 0000-0001" → "13800000001"; null → "". */
    public static String formatPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    /** An 11-digit mobile number starting with 13-19 (spaces and dashes ignored). */
    public static boolean isPhone(String phone) {
        return PHONE.matcher(formatPhone(phone)).matches();
    }
}
