// Stand-in for the Baidu location SDK (not served by any registry): start() reports, on the main
// looper, the position of the device setting {@link #setDevicePosition} (by default AppConfig's
// coordinates) to the registered listeners, once per start.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanlatro.epark.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static double[] devicePosition;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The device's position (latitude, longitude); null goes back to AppConfig's coordinates. */
    public static void setDevicePosition(double[] latLng) {
        devicePosition = latLng;
    }

    /**
     * The option is stored but never read, so scan span and GPS settings change nothing and
     * start() reports a single fix, whereas Baidu's client repeats fixes at the scan span.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                double[] p = devicePosition != null ? devicePosition
                        : new double[]{Double.parseDouble(AppConfig.DEFAULT_LATITUDE), Double.parseDouble(AppConfig.DEFAULT_LONGITUDE)};
                BDLocation location = new BDLocation(p[0], p[1]);
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
