// Stand-in for the maker's turn-by-turn navigation module (not served by any registry): says that
// navigation started from one point to the other, and keeps the last trip.
package com.ecar.map.navi;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

public final class NavigationHelper {

    private static LatLng[] lastTrip;

    private NavigationHelper() {
    }

    public static void navigate(LatLng from, LatLng to, String fromName, String toName, Activity activity) {
        lastTrip = new LatLng[]{from, to};
        Toast.makeText(activity, "导航已开始", Toast.LENGTH_SHORT).show();
    }

    /** The ends of the last navigation started, or null. */
    public static LatLng[] lastTrip() {
        return lastTrip;
    }
}
