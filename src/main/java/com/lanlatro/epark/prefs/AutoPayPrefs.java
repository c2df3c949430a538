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

    public static boolean isAutoPay(Context context) {
        return "1".equals(sp(context).getString("isautopay", ""));
    }
}
