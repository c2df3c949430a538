/*
 * An eager singleton caching the user's phone from UserPrefs. The cache starts empty and
 * getUserPhone reloads it before returning, so the result matches UserPrefs at call time.
 */
package com.lanlatro.epark.publics.helper;

import com.lanlatro.epark.prefs.UserPrefs;

/**
 * Holds what the helpers share: the signed-in user's phone, read when init or prepare runs.
 */
public class HelperManager {
    private static final HelperManager INSTANCE = new HelperManager();
    private String userPhone = "";

    public static HelperManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        prepare();
    }

    /** Reads the user again, e.g. after a sign-in. */
    public void prepare() {
        userPhone = UserPrefs.getInstance().getPhone();
    }

    public String getUserPhone() {
        prepare();
        return userPhone;
    }
}
