package com.lanlatro.epark.util;

import android.text.TextUtils;

/**
 * 时长等文字的显示格式
 */
public class PhoneUtils {

    /** Minutes → "2小时15分钟" / "45分钟"; text that is no number is kept. */
    public static String formatDuration(String minutes) {
        if (TextUtils.isEmpty(minutes)) return "";
        int m;
        try {
            m = Integer.parseInt(minutes.trim());
        } catch (NumberFormatException e) {
            return minutes;
        }
        return m >= 60 ? (m / 60) + "小时" + (m % 60) + "分钟" : m + "分钟";
    }
}
