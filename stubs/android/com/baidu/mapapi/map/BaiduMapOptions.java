// Stand-in for the Baidu map SDK (not served by any registry): the options a MapView is made with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    boolean compass = true;
    boolean zoomControls = true;
    boolean scaleControl = true;
    boolean overlooking = true;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compass = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControl = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
        return this;
    }
}
