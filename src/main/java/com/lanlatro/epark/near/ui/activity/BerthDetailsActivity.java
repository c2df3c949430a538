/*
 * Shows one on-street parking spot's details: name, distance, remaining and total space counts,
 * pricing rules and discounts, plus map, navigation and parking application actions. initData
 * reads the ParkingData entry passed as the "data" extra. initView then fills the header from it
 * and asks BerthPresenter for road data, and the presenter answers through showRoadData,
 * showBerthRecord and setApplyButtonDisabled. The user's start point comes either from the "point"
 * extra or from a Baidu LocationClient. The location listener, the handler, onPause and onResume
 * share locationClient and locationPending to stop and restart locating.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ecar.map.navi.NavigationHelper;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.near.adapter.BerthListAdapter;
import com.lanlatro.epark.near.contract.BerthContract;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.near.presenter.BerthPresenter;
import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.BenthCircleView;
import com.lanlatro.epark.view.BenthDetailContentView;
import com.lanlatro.epark.view.BenthDetailTileView;
import com.lanlatro.epark.view.BenthFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：路内详情界面
 */
public class BerthDetailsActivity extends BasisActivity<BerthPresenter> implements
        View.OnClickListener, BerthContract.BerthView {


    @Bind(R.id.ptr_berth_detail)
    RecyclerView ptrBerthDetail;
    @Bind(R.id.ll_monitor)
    View llMonitor;//车位监控父容器
    @Bind(R.id.benth_deaddress)
    TextView benth_deaddress;
    @Bind(R.id.benth_delookmap)
    TextView benth_delookmap;
    @Bind(R.id.benth_destartnavegation)
    TextView benth_destartnavegation;
    @Bind(R.id.benth_flow_layout)
    BenthFlowLayout viewBenthFlow;
    @Bind(R.id.benth_time_view)
    View benthTimeView;
    @Bind(R.id.benth_nav)
    View benthNav;

    @Bind(R.id.tv_road_distance)
    TextView mTv_road_distance;
    @Bind(R.id.benth_content)
    LinearLayout mLlContent;

    @Bind(R.id.benth_circle)
    BenthCircleView circleBenth;
    /**
     * Created only by startLocation, so it stays null when the "point" extra supplied the start
     * point; onPause and onResume check for that.
     */
    public LocationClient locationClient = null;
    /**
     * Destination coordinates, parsed from the parking entry in initData. The location listener
     * treats a 0 value as unknown and then sends no distance message.
     */
    public double latitude = 0;
    public double longitude = 0;
    /**
     * The user's position; it is set from the "point" extra or replaced on each location fix, and
     * the map and navigation actions need it before they do anything.
     */
    private GpointInfo startPoint = null;
    /**
     * Stays true until the first fix arrives; onResume restarts locating only while it is still
     * true.
     */
    private boolean locationPending = true;
    private BDLocationListener locationListener;

    ParkingData.DataEntity parkingData;
    String placeName;//地址名称
    String address;//地址详情
    String restCount, totalCount;//剩余停车场车位,车场总车位
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity; the location client is stopped from here.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                case 1://定位回调
                    // A what-1 message comes from the first fix that has non-zero destination
                    // coordinates. Detaching and stopping here ends the 1000 ms repeat of fixes.
                    locationClient.unRegisterLocationListener(locationListener);
                    locationClient.stop();
                    break;
            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_benth_onedetails;
    }

    @Override
    public void initPresenter() {
        presenter = new BerthPresenter(this, this, new BerthModel());
    }

    @Override
    protected void initData() {
        // Requires the "data" extra, because without it parkingData is null and getName throws.
        // parseDouble throws on a null or non-numeric latitude or longitude; for example, "34.6"
        // gives 34.6.
        parkingData = (ParkingData.DataEntity) getIntent().getSerializableExtra("data");
        placeName = parkingData.getName();
        address = parkingData.getAddress();
        restCount = parkingData.getRest();
        totalCount = parkingData.getTotal();
        latitude = Double.parseDouble(parkingData.getLatitude());
        longitude = Double.parseDouble(parkingData.getLongitude());
    }

    @Override
    public void initView() {
        // placeName must already be set by initData, since it becomes the title.
        TitleBarHelper.initTitle(placeName, this, null);

        // A start point passed by the caller skips locating. Otherwise startLocation fills
        // startPoint asynchronously; until then the map button does nothing and navigation shows a
        // wait message.
        startPoint = (GpointInfo) getIntent().getSerializableExtra("point");
        if (null == startPoint) {
            startLocation();
        } else {
            Message message = Message.obtain();
            message.obj = MoneyUtils.getDistance(startPoint.mLon1,
                    startPoint.mLat1, this.longitude, this.latitude);
            message.what = 0;
            handler.sendMessage(message);
        }

        findViewById(R.id.parking_apply_park_btn).setOnClickListener(this);
        benth_deaddress.setText(placeName);
        benth_delookmap.setOnClickListener(this);
        benth_destartnavegation.setOnClickListener(this);

        benthTimeView.setVisibility(View.GONE);
        benthNav.setVisibility(View.GONE);

        showDistance();
        // A null or empty count shows as 0, and other non-numeric text makes parseInt throw. For
        // example, rest "5" with total "" gives 5 of 0.
        int resedCount = TextUtils.isEmpty(restCount) ? 0 : Integer.parseInt(restCount);
        int totalLot = TextUtils.isEmpty(totalCount) ? 0 : Integer.parseInt(totalCount);
        circleBenth.setBerthCount(resedCount,
                totalLot, true);
        // Road data arrives later through showRoadData, which replaces these intent counts with
        // the server's.
        presenter.requestRoadData(parkingData.getId(), parkingData.getLongitude(), parkingData.getLatitude(), parkingData.getSecid());
        if (parkingData != null && !TextUtils.isEmpty(parkingData.getId()) && "".equals(parkingData.getId())) {//为true时显示车位监控
            initBerthList();
        }
    }

    private ListPresenter<BerthMonitorBean.BerthListBean> listPresenter;

    private BerthListAdapter berthAdapter;
    private ArrayList<BerthMonitorBean.BerthListBean> berthList;

    /**
     * 初始化停车场车位监控列表
     */
    private void initBerthList() {
        // berthList is shared with the adapter: showBerthRecord refills this same list and then
        // notifies, so it must not be swapped for a new instance.
        berthList = new ArrayList<>();
        berthAdapter = new BerthListAdapter(context, berthList);
        recyclerView = ptrBerthDetail;
        // Three berths per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(berthAdapter);
        // The records come back through showBerthRecord, which also makes the monitor container
        // visible.
        if (parkingData != null && !TextUtils.isEmpty(parkingData.getId())) {
            presenter.requestBerthRecord(parkingData.getId(),"");
        }

        berthAdapter.setOnItemClickListener(new ItemClickCallback() {

            @Override
            public void onItemClick(View item, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(item, holder, position);
                // Only statuses 1, 2 and 3 start an application with the tapped berth's code; a
                // tap on any other status does nothing.
                int berthcarstatus = berthList.get(position).berthcarstatus;
                if (berthcarstatus == 2 || berthcarstatus == 3 || berthcarstatus == 1) {
                    presenter.applyBerth(berthList.get(position).berthcode);
                }
            }
        });
    }

    private RecyclerView recyclerView;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.parking_apply_park_btn://申请停车
                presenter.applyBerth("");
                break;
            case R.id.benth_delookmap://查看地图
                // Without a start point the tap is ignored. The map screen gets the user's
                // position as "start" and this spot as "end".
                if (startPoint != null) {
                    Intent intent = new Intent(this, MapViewActivity.class);
                    intent.putExtra("start", startPoint);
                    GpointInfo gpointInfo = new GpointInfo();
                    gpointInfo.mLat1 = (latitude);
                    gpointInfo.mLon1 = (longitude);
                    intent.putExtra("end", gpointInfo);
                    startActivity(intent);
                }

                break;
            case R.id.benth_destartnavegation://开始导航
                if (null != startPoint) {
                    navigateToBerth(startPoint);
                } else {
                    ToastUtil.showToast(this, "正在获取您的位置,请稍候..");
                }
                break;
        }

    }

    public void navigateToBerth(GpointInfo gpoint) {

        // LatLng takes latitude first. The route runs from the given point to this spot's
        // destination coordinates.
        NavigationHelper.navigate(new LatLng(gpoint.mLat1, gpoint.mLon1),
                new LatLng(latitude, longitude), "", "", this);
    }

    /**
     * 启动定位
     */
    private void startLocation() {

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("");// 设置坐标类型
        // Requests a fix every 1000 ms; the handler stops the client after the first usable fix,
        // and onPause stops it when the screen is left.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // Every fix replaces startPoint, so the latest position is used until the
                    // client stops.
                    startPoint = new GpointInfo();
                    startPoint.mLat1 = (location.getLatitude());
                    startPoint.mLon1 = (location.getLongitude());
                    locationPending = false;
                    Message message = Message.obtain();
                    // While the destination coordinates are 0, no message is sent, so the client
                    // keeps reporting fixes until onPause.
                    if (longitude != 0 && latitude != 0) {
                        message.obj = MoneyUtils.getDistance(
                                location.getLongitude(), location.getLatitude(),
                                longitude, latitude);
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }

            public void ignoreLocation(BDLocation location) {

            }
        };
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause stopped locating; without a fix yet it starts again.
        if (locationClient != null && locationPending && !locationClient.isStarted()) {
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including after the handler has already stopped the client
        // following a fix.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * 显示停车优惠信息
     */
    private void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> discountInfos) {
        // A null or empty list hides the discount row, so an earlier list does not stay visible.
        if (discountInfos == null || discountInfos.isEmpty()) {
            viewBenthFlow.setVisibility(View.GONE);
            return;
        }
        viewBenthFlow.setVisibility(View.VISIBLE);
        viewBenthFlow.setDiscounts(this, discountInfos);
    }

    /**
     * 计费规则列表
     */
    private void showTimePrices(List<RoadDataModel.DataEntity.TimepriceEntity> timeprices) {
        // Cleared first so that a repeated call replaces the rules instead of appending to them.
        // timeprices and each entry's rates must be non-null, because size() is called on both.
        mLlContent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AmountUtils.dip2px(this, 0.5f));
        for (int index = 0; index < timeprices.size(); index++) {
            RoadDataModel.DataEntity.TimepriceEntity timeprice = timeprices.get(index);
            List<RoadDataModel.DataEntity.TimepriceEntity.RatesEntity> rates = timeprice.getRates();
            // Each pricing method gets a title row with its name, period and limit, followed by
            // one row per rate.
            BenthDetailTileView benthDetailTileView = new BenthDetailTileView(this);
            benthDetailTileView.setTvContent(timeprice.getMethodname());
            benthDetailTileView.setTvTime(timeprice.getTimeperiod());
            benthDetailTileView.setTvOther(timeprice.getLimit());
            mLlContent.addView(benthDetailTileView);
            for (int i = 0; i < rates.size(); i++) {
                RoadDataModel.DataEntity.TimepriceEntity.RatesEntity ratesEntity = rates.get(i);
                BenthDetailContentView benthDetailContentView = new BenthDetailContentView(this);
                benthDetailContentView.setTvTime(ratesEntity.getTime());
                benthDetailContentView.setTvContent(ratesEntity.getPrice());
                mLlContent.addView(benthDetailContentView);
                // Dividers, 0.5 dp high, go only between rates. Two rates give rate, divider,
                // rate, with no divider after the last rate or between methods.
                if (i != rates.size() - 1) {
                    View view = new View(this);
                    view.setBackgroundResource(R.color.glay_line);
                    mLlContent.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * Called only from showRoadData, to show the sections that initView hid.
     */
    private void showBerthViews() {
        benthTimeView.setVisibility(View.VISIBLE);
        benthNav.setVisibility(View.VISIBLE);
    }

    private void showDistance() {
        // A value above 1000 is divided by 1000.0 before formatting, so 2500 becomes "2.5". A
        // value of 1000 or less is formatted unchanged. No unit text is appended.
        String distance = parkingData.getDistance() > 1000 ? MoneyUtils.formatNumber(parkingData.getDistance() / 1000.0 + "") + "" : MoneyUtils.formatNumber(parkingData.getDistance() + "") + "";
        mTv_road_distance.setText(distance);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK locks the apply button the same way setApplyButtonDisabled
        // does.
        if(requestCode == 1 && resultCode == RESULT_OK){
            Button bt = findViewById(R.id.parking_apply_park_btn);
            bt.setClickable(false);
            bt.setText("");
            bt.setBackgroundResource(R.drawable.login_btn_press);
        }
    }

    @Override
    public void showRoadData(RoadDataModel roadData) {
        // Uses the same parsing as initView, so empty counts become 0, but these server values
        // overwrite the intent's counts.
        int resedCount = TextUtils.isEmpty(roadData.getData().getRest()) ? 0 : Integer.parseInt(roadData.getData().getRest());
        int totalLot = TextUtils.isEmpty(roadData.getData().getTotal()) ? 0 : Integer.parseInt(roadData.getData().getTotal());
        circleBenth.setBerthCount(resedCount,
                totalLot, false);

        showTimePrices(roadData.getData().getTimeprice());
        showDiscounts(roadData.getData().activitydetails);
        showBerthViews();

    }

    @Override
    public void showBerthRecord(ResBerthRecord record) {
        // berthList exists only after initBerthList has run, and record.data must be non-null for
        // addAll.
        llMonitor.setVisibility(View.VISIBLE);
        berthList.clear();
        berthList.addAll(record.data);
        berthAdapter.notifyDataSetChanged();
    }

    @Override
    public void setApplyButtonDisabled(boolean disabled){
        // Locks the button by making it unclickable and giving it the pressed background.
        Button bt = findViewById(R.id.parking_apply_park_btn);
        bt.setClickable(false);
        bt.setText("");
        bt.setBackgroundResource(R.drawable.login_btn_press);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listPresenter!=null)
            listPresenter.destroy();
    }
}
