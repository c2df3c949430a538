/*
 * Extends UserPrefs with putString; its own instance reads and writes the same user_prefs file.
 */
package com.lanlatro.epark.prefs;

import com.lanlatro.epark.ParkApplication;

/**
 * 用户信息缓存，与 UserPrefs 同一份：修改昵称后写入的 "nickName" 就是登录时保存的那一项。
 */
public class PrivateCarPrefs extends UserPrefs {
    private static final PrivateCarPrefs INSTANCE = new PrivateCarPrefs();

    public static PrivateCarPrefs getInstance() {
        // with returns this instance typed as PrivateCarPrefs.
        return INSTANCE.with(ParkApplication.getInstance());
    }

    public void putString(String key, String value) {
        // put stores a null value as "".
        put(key, value);
    }
}
