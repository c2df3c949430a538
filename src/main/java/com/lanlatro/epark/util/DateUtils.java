/*
 * Formats epoch milliseconds in the device's default time zone; for example, 0 gives "1970-01-01
 * 08:00" on a UTC+8 device.
 */
package com.lanlatro.epark.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class DateUtils {

    /** Milliseconds → "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        // A new formatter on each call, since a SimpleDateFormat keeps mutable state between uses.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** Milliseconds → "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
