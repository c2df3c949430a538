/*
 * Shows a driving route between two points passed in the intent. initView builds a Baidu MapView
 * with compass, zoom and scale controls off, centres it on a fixed point, registers this activity
 * for route results and starts a driving search. onGetDrivingRouteResult draws the first returned
 * line and keeps it in routeLine. The details button then opens RouteGuideActivity with that
 * line's step instructions. Lifecycle calls go to the map view, and onDestroy releases both the
 * search object and the map.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.DrivingRouteOverlay;

import java.util.ArrayList;

public class MapViewActivity extends BasisActivity implements View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    /**
     * Null until a search succeeds; onClick checks it, so the details screen opens only once a
     * route exists.
     */
    private DrivingRouteLine routeLine;
    private DrivingRouteOverlay routeOverlay;
    RoutePlanSearch routeSearch = null;
    MapView mapView = null;
    private BaiduMap baiduMap;
    int routeIndex = -1;
    // 地图状态相关
    public static final int MAX_ZOOM_LEVEL = 18;
    public static final int MIN_ZOOM_LEVEL = 10;
    public static final int DEFAULT_ZOOM_LEVEL = 16;


    /**
     * Read from the "start" and "end" extras. Both must be present, since searchDrivingRoute reads
     * their coordinates without a null check.
     */
    private GpointInfo startPoint = null;
    private GpointInfo endPoint = null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mapview;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TextView head_title = findViewById(R.id.head_title);
        head_title.setText("路线规划");
        //起点，终点位置
        startPoint = (GpointInfo) getIntent().getSerializableExtra("start");
        endPoint = (GpointInfo) getIntent().getSerializableExtra("end");
        final Button back = findViewById(R.id.back_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        Button btn_route = findViewById(R.id.road_details_btn);
        btn_route.setOnClickListener(this);

        LinearLayout mapContainer = findViewById(R.id.mapview);
        BaiduMapOptions options = new BaiduMapOptions();
        //指南针隐藏
        options.compassEnabled(false);
        //缩放控制器隐藏
        options.zoomControlsEnabled(false);
        //比例尺隐藏
        options.scaleControlEnabled(false);
        options.overlookingGesturesEnabled(false);
        // The map view is created in code with these options and added to a plain container,
        // rather than inflated from the layout.
        mapView = new MapView(this, options);
        mapContainer.addView(mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //显示我的位置
        baiduMap.setMyLocationEnabled(true);
        //设置放大缩小
        baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
        //当前地图中心点
        LatLng center = new LatLng(22.54152, 114.010659);
        // Fixed initial centre; zoomToSpan moves the view onto the route once one arrives.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM_LEVEL);
        baiduMap.animateMapStatus(mapStatusUpdate);
        baiduMap.setOnMapClickListener(this);
        // 初始化搜索模块，注册事件监听
        routeSearch = RoutePlanSearch.newInstance();
        // The listener is registered before searchDrivingRoute so the search result is delivered
        // to this activity's callbacks.
        routeSearch.setOnGetRoutePlanResultListener(this);
        searchDrivingRoute();
    }

    private void searchDrivingRoute() {
        // Builds nodes from the mLat1 and mLon1 fields of each point and asks for a driving plan;
        // the outcome arrives in onGetDrivingRouteResult.
        PlanNode startNode = PlanNode.withLocation(new LatLng(startPoint.mLat1, startPoint.mLon1));
        final PlanNode endNode = PlanNode.withLocation(new LatLng(endPoint.mLat1, endPoint.mLon1));
        routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).to(endNode));
    }

    @Override
    public void onPause() {
        // The map view is told of pause and resume before the superclass handles them.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Both objects are released and set to null. The checks stop a second pass from calling
        // into objects already released.
        if (routeSearch != null) {
            //释放检索对象
            routeSearch.destroy();
            routeSearch = null;
            ToastUtil.log("onDestroy mSearch");
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.road_details_btn:
                if (routeLine != null) {
                    Intent intent = new Intent(this, RouteGuideActivity.class);
                    intent.putCharSequenceArrayListExtra("data", buildStepInstructions());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;

        }
    }
    /**
     * 构建步骤描述
     */
    private ArrayList<CharSequence> buildStepInstructions() {
        ArrayList<CharSequence> steps = new ArrayList<>();
        int size = routeLine.getAllStep().size();
        for (int i = 0; i < size; i++) {
            steps.add(routeLine.getAllStep().get(i).getInstructions());
        }
        return steps;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping empty map closes any open info window.
        baiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error shows the "not found" toast. Only a null result returns here.
        // Other errors fall through to the checks below, which draw nothing unless the error is
        // NO_ERROR.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapViewActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){

        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is kept and drawn, even when several are returned.
            routeLine = result.getRouteLines().get(0);
            routeOverlay = new DrivingRouteOverlay(baiduMap);
            // The overlay becomes the marker click listener, so taps on its markers are handled by
            // it.
            baiduMap.setOnMarkerClickListener(routeOverlay);
            routeOverlay.setData(result.getRouteLines().get(0));
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
            // The distance is divided by 1000 before display. With integer values, 12345 becomes
            // 12, so the fraction is dropped.
            ToastUtil.showToast(this, "路线总长:" + routeLine.getDistance()/1000 + "公里");
        }
    }

    /**
     * Only driving searches are issued, so the other route types are ignored.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) { }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) { }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) { }
}
