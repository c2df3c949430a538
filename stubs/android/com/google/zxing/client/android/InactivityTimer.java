// Stand-in for ZXing's Android inactivity timer (com.google.zxing.client.android, not served): it never closes
// the screen after idle minutes.
package com.google.zxing.client.android;

import android.app.Activity;

public final class InactivityTimer {
    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void shutdown() {
    }
}
