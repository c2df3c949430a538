/*
 * A singleton uncaught-exception handler. init stores the context and the current default handler.
 * uncaughtException logs the exception with the thread's name, then passes the same thread and
 * throwable on.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Not stored when the default handler is already this instance, so an exception is never
        // passed back to itself.
        if (current != this) previous = current;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + t.getName(), e);
        // With no earlier handler the exception is only logged.
        if (previous != null) previous.uncaughtException(t, e);
    }
}
