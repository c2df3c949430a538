/*
 * Keeps the auto-pay and reminder settings in their own "auto_pay" preferences file, separate from
 * user_prefs. Other screens write the reminder keys through getEditor, so they must use the same
 * key strings these getters read.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;

/**
 * 自动支付开关与提醒设置
 */
public class AutoPayPrefs {
    private static final String FILE = "auto_pay";

    private static android.content.SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setAutoPay(Context context, String autoPay) {
        sp(context).edit().putString("isautopay", autoPay).apply();
    }

    /** 提醒时间，由 AlarmTimeSelectActivity 选择 */
    public static final String REMIND_TIME = "remind_time";
    /**
     * Returned by getRemindTime when no time has been stored.
     */
    public static final String DEFAULT_REMIND_TIME = "提前10分钟";

    public static String getRemindTime(Context context) {
        return sp(context).getString(REMIND_TIME, DEFAULT_REMIND_TIME);
    }

    /** 闹钟提醒、振动、铃声三个开关，AlarmSetActivity 以这些键写入 */
    public static boolean isClockOpen(Context context) {
        // All three switches read false until something writes them.
        return sp(context).getBoolean("notifition_clock", false);
    }

    public static boolean isShakeOpen(Context context) {
        return sp(context).getBoolean("notifition_shack", false);
    }

    public static boolean isBellOpen(Context context) {
        return sp(context).getBoolean("notifition_bellshack", false);
    }

    /**
     * Each call opens a new editor; its changes are kept only after the caller applies or commits
     * it.
     */
    public static android.content.SharedPreferences.Editor getEditor(Context context) {
        return sp(context).edit();
    }
}
