// Stand-in for the maker's turn-by-turn navigation module (not served by any registry): says that
// navigation started.
package com.ecar.map.navi;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void navigate(LatLng from, LatLng to, String fromName, String toName, Activity activity) {
        Toast.makeText(activity, "导航已开始", Toast.LENGTH_SHORT).show();
    }
}
