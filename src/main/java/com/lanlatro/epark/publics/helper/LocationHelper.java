/*
 * Asks the location SDK for a single GPS-enabled fix, using the application context. Each call
 * stops the previous client and starts a new one whose listener removes itself after the first
 * result.
 */
package com.lanlatro.epark.publics.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.prefs.UserPrefs;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 定位一次：位置存入 UserPrefs，再以 "Helper_REQ_LOC" 在 RxBus 上发出 "纬度,经度"。
 */
public class LocationHelper {
    public static final String TAG_LOCATION = "Helper_REQ_LOC";
    private static final LocationHelper INSTANCE = new LocationHelper();

    private LocationClient client;

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void startLocation() {
        if (client != null) client.stop();
        // The listener captures this local rather than the field, so it stops its own client even
        // after a later call has replaced client.
        final LocationClient locating = new LocationClient(ParkApplication.getInstance());
        client = locating;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        locating.setLocOption(option);
        locating.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locating.unRegisterLocationListener(this);
                locating.stop();
                // Stored before posting, so a subscriber that reads UserPrefs in its handler
                // already sees the new position.
                UserPrefs.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                RxBus.getDefault().post(location.getLatitude() + "," + location.getLongitude(), TAG_LOCATION);
            }
        });
        locating.start();
    }
}
