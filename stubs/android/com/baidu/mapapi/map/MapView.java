// Stand-in for the Baidu map SDK (not served by any registry): a plain View that renders nothing
// and holds the BaiduMap that keeps what is drawn on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();
    /**
     * The options are ignored here, whereas the SDK applies them to the controls and gestures.
     */
    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
