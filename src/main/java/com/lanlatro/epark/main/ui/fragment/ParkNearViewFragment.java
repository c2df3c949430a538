/*
 * Shows parking near a point and fills one shared list with the results. On first view a one-shot
 * location fix supplies the point; later a place chosen on the search screen, delivered by
 * broadcast, can replace it. Either point goes to LocationPresenter with the fixed radius, and the
 * presenter calls back showParkingData or showLoadFailed. The buttons open search, a filtered list
 * of lots, services and offline maps. The last fix is kept in a static field, so every instance
 * shares it, the subclass included, and getLocation reads it.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.main.contract.LocationContract;
import com.lanlatro.epark.main.presenter.LocationPresenter;
import com.lanlatro.epark.main.request.ParkingLocationRequest;
import com.lanlatro.epark.near.adapter.ParkingListAdapter;
import com.lanlatro.epark.near.ui.activity.MapLifeActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.near.ui.activity.ParkListActivity;
import com.lanlatro.epark.near.ui.activity.SearchAcitivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近：定位后列出半径内的停车场（空闲/总泊位与距离）；可按搜索到的地点重新查找，
 * 可打开列表页、地点搜索、服务与离线地图。
 */
public class ParkNearViewFragment extends BasisFragment<LocationPresenter> implements LocationContract.LocationView {
    /**
     * Action of the broadcast that carries a search result; its extra "searchresult" holds a
     * SearchResultEntity.
     */
    public static final String ACTION_SEARCH_RESULT = "com.lanlatro.epark.pub.map.acition";
    /** 查找半径（米） */
    public static final int RADIUS = 2000;

    /**
     * Written only when a location fix arrives; search results never change it.
     */
    private static LatLng location;

    /**
     * The adapter holds this same list, so the list is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private final List<ParkingData.DataEntity> parks = new ArrayList<>();
    private ParkingListAdapter adapter;
    private LocationClient locationClient;
    private TextView placeView;
    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SearchResultEntity place = (SearchResultEntity) intent.getSerializableExtra("searchresult");
            // Broadcasts that carry no result are ignored.
            if (place == null) return;
            placeView.setText(place.ploname);
            // A searched place is looked up with the same radius as the user's own position.
            presenter.loadParkingNearby(new LatLng(place.latitude, place.longitude), RADIUS);
        }
    };

    /** 用户最近一次定位的位置；尚未定位时为 null */
    public static LatLng getLocation() {
        return location;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park_near;
    }

    @Override
    public void initPresenter() {
        presenter = new LocationPresenter(getActivity(), this, new ParkingLocationRequest());
    }

    @Override
    public void initView(View view) {
        placeView = view.findViewById(R.id.tv_near_place);
        RecyclerView list = view.findViewById(R.id.rv_near_park);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ParkingListAdapter(getActivity(), parks);
        list.setAdapter(adapter);
        view.findViewById(R.id.tv_near_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchAcitivity.class));
            }
        });
        view.findViewById(R.id.tv_near_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ParkingData.DataEntity> lots = new ArrayList<>();
                // Only entries whose isParkType is true go to the list page.
                for (ParkingData.DataEntity p : parks) if (p.isParkType()) lots.add(p);
                Bundle bundle = new Bundle();
                bundle.putSerializable("parkData", lots);
                startActivity(new Intent(getActivity(), ParkListActivity.class).putExtras(bundle));
            }
        });
        view.findViewById(R.id.tv_near_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MapLifeActivity.class));
            }
        });
        view.findViewById(R.id.tv_near_offline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OfflineMapActivity.class));
            }
        });
        // The overload with flags exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(searchReceiver, new IntentFilter(ACTION_SEARCH_RESULT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(searchReceiver, new IntentFilter(ACTION_SEARCH_RESULT));
        }
        // Runs last, after placeView and the adapter are set up, because the fix callback writes
        // to both.
        startLocation();
    }

    private void startLocation() {
        locationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation fix) {
                // The listener removes itself and stops the client on the first fix, so each view
                // gets one location rather than a stream of updates.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
                location = new LatLng(fix.getLatitude(), fix.getLongitude());
                placeView.setText("我的位置");
                presenter.loadParkingNearby(location, RADIUS);
            }
        });
        locationClient.start();
    }

    @Override
    public void showParkingData(ParkingData data) {
        parks.clear();
        if (data.data != null) {
            for (ParkingData.DataEntity p : data.data) {
                // Distances above 1000 m are shown in kilometres: 1500 gives 1.5, passed to
                // MoneyUtils.formatDecimal, plus "km". Distances of 1000 or less are rounded
                // metres, so 432.6 shows as "433m".
                p.distanceStr = p.getDistance() > 1000 ? MoneyUtils.formatDecimal(p.getDistance() / 1000.0 + "") + "km"
                        : Math.round(p.getDistance()) + "m";
                parks.add(p);
            }
        }
        // An empty result still leaves one blank entry in the list, as a failed load does.
        if (parks.isEmpty()) parks.add(new ParkingData.DataEntity());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailed() {
        showToast("获取附近停车场失败");
        parks.clear();
        parks.add(new ParkingData.DataEntity());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The client may still be running if no fix arrived before the view went away.
        if (locationClient != null) locationClient.stop();
        // Pairs with the registration in initView, which runs again for each new view.
        getActivity().unregisterReceiver(searchReceiver);
        super.onDestroyView();
    }
}
