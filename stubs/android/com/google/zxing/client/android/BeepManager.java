// Stand-in for ZXing's Android beep manager (com.google.zxing.client.android, not served): vibrates when the
// preference "preferences_vibrate" is on; it plays no sound.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

public final class BeepManager {
    private final Activity activity;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        vibrate = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preferences_vibrate", false);
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (vibrate) ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
    }

    public synchronized void close() {
    }
}
