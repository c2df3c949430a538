// Stand-in for the Umeng analytics SDK (not served by any registry): keeps and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    /**
     * Does nothing in this stub, unlike Umeng's, which records the event for its analytics
     * reports.
     */
    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }
}
