/*
 * Keeps one shared instance and hands it out through the base class's with. The no-argument form
 * passes the ParkApplication instance and the other form passes the caller's context.
 */
package com.lanlatro.epark.config;

import android.content.Context;

/**
 * The user store under the name that the parking screens import.
 */
public class UserPrefs extends com.lanlatro.epark.prefs.UserPrefs {
    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE.with(com.lanlatro.epark.ParkApplication.getInstance());
    }

    public static UserPrefs getInstance(Context context) {
        return INSTANCE.with(context);
    }
}
