/*
 * Flattens a driving route into one list of points, draws it as a polyline and animates the map to
 * the route's centre at a zoom that fits it. setData fills the shared point list that addToMap and
 * zoomToSpan both read, so it must run first; while the list is empty neither draws or moves
 * anything.
 */
package com.lanlatro.epark.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一条驾车路线画在地图上，并把地图移到能看全路线的位置
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<LatLng> points = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine line) {
        points.clear();
        for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
            for (LatLng p : step.getWayPoints()) {
                // Skips a point equal to the one just added, so repeated consecutive points are
                // kept once.
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) points.add(p);
            }
        }
    }

    public void addToMap() {
        // A polyline needs at least two points; with fewer, nothing is drawn.
        if (points.size() >= 2) map.addOverlay(new PolylineOptions().points(points));
    }

    /** Centres the map on the route, zoomed so that its larger side (in degrees) fits. */
    public void zoomToSpan() {
        if (points.isEmpty()) return;
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // The 1e-5 floor keeps a single-point route from dividing by zero.
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-5);
        // Each zoom level halves the degrees shown, so the level is floor(log2(360 / span)); a
        // 0.1-degree span gives log2(3600) ≈ 11.8, so zoom 11.
        float zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2));
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
