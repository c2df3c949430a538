/*
 * Toasts short messages, by default through the application instance so callers need no activity,
 * and writes debug or info lines under one log tag; the remaining methods just forward to show,
 * log or info.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.ParkApplication;

/**
 * Toasts for the user and log lines for the developer.
 */
public class ToastUtil {
    private static final String TAG = "epark";

    public static void show(String msg) {
        show(ParkApplication.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        // A null context or a null message shows nothing.
        if (context != null && msg != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    /** Shown only in a debug build. */
    public static void showDebug(String msg) {
        // The toast depends on AppConfig.DEBUG, but the log line is written in every build.
        if (AppConfig.DEBUG) show(msg);
        log(msg);
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void logDebug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
