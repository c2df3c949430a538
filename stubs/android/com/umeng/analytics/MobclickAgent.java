// Stand-in for the Umeng analytics SDK (not served by any registry): never touches the network;
// it only keeps the flags it is given and counts the events reported to it.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {

    private static boolean debugMode;
    private static boolean activityDurationTrack = true;
    private static final Map<String, Integer> eventCounts = new HashMap<>();

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    /** Counts the event locally; nothing is sent anywhere. */
    public static void onEvent(Context context, String eventId) {
        synchronized (eventCounts) {
            Integer n = eventCounts.get(eventId);
            eventCounts.put(eventId, n == null ? 1 : n + 1);
        }
    }

    /** The process is about to die: drop what was counted (there is nothing to flush). */
    public static void onKillProcess(Context context) {
        synchronized (eventCounts) {
            eventCounts.clear();
        }
    }
}
