/*
 * Runs the home tab. On every resume and on pull-to-refresh it asks ParkingPresenter to reload
 * everything. While the tab is visible, a self-rescheduling runnable asks the presenter to poll
 * the park state every 30 seconds. The presenter answers through the MainView methods, which
 * update the timer header held by HomeViewManager, the news list, and the loading and refresh
 * indicators. The entry buttons open their screens through ActivityNavigator.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.activity.manage.home.HomeViewManager;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResParkState;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.main.contract.MainContract;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.main.request.ParkingRepository;
import com.lanlatro.epark.parking.adapter.rv.news.NewsDelegate;
import com.lanlatro.epark.parking.ui.activity.BarCodeScannerActivity;
import com.lanlatro.epark.parking.ui.demo.ReservedStopOneActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.serve.ui.activity.CarCheerActivity;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：停车计时卡片、入口（扫码、停车、预定、车务服务）、资讯列表；下拉刷新，显示时定时查询停车状态。
 */
public class ParkingFragment extends BasisFragment<ParkingPresenter>
        implements MainContract.MainView, SwipeRefreshLayout.OnRefreshListener {
    /** 停车状态码，交给 setParkState */
    public static final int PARK_STATE = 1;
    /**
     * Milliseconds between park-state polls (30 seconds).
     */
    private static final long POLL_INTERVAL = 30 * 1000;

    private SwipeRefreshLayout refreshLayout;
    private HomeViewManager homeViewManager;
    /**
     * Shared with newsAdapter, so the list is refilled in place.
     */
    private final List<Object> news = new ArrayList<>();
    private MultiItemTypeAdapter<Object> newsAdapter;
    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            presenter.pollParkState();
            // Each run schedules the next, so the loop keeps going until removeCallbacks stops it.
            pollHandler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parking;
    }

    @Override
    public void initPresenter() {
        presenter = new ParkingPresenter(getActivity(), this, new ParkingRepository());
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.srl_home);
        refreshLayout.setOnRefreshListener(this);
        homeViewManager = new HomeViewManager(view.findViewById(R.id.fl_home_header), getActivity(),
                new HomeControllSizeInfo(1, 0));
        RecyclerView newsList = view.findViewById(R.id.rv_home_news);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new MultiItemTypeAdapter<>(getActivity(), news);
        // NewsDelegate is the only item type added, so it draws every entry in news.
        newsAdapter.addItemViewDelegate(new NewsDelegate());
        newsList.setAdapter(newsAdapter);
        entry(view, R.id.tx_home_scan, BarCodeScannerActivity.class);
        entry(view, R.id.tx_home_reserve, ReservedStopOneActivity.class);
        entry(view, R.id.tx_home_wash, CarWashActivity.class);
        entry(view, R.id.tx_home_cheer, CarCheerActivity.class);
        entry(view, R.id.tx_home_illegal, CarIllegalActivity.class);
        view.findViewById(R.id.tx_home_park).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.toPark(getActivity(), "");
            }
        });
    }

    /**
     * Wires a button so that a click opens the given activity through ActivityNavigator.start.
     */
    private void entry(View root, int id, final Class<? extends android.app.Activity> screen) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(getActivity(), screen);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshAll();
        // The first poll waits a full interval, because refreshAll has just loaded the state.
        pollHandler.postDelayed(poll, POLL_INTERVAL);
    }

    @Override
    public void onPause() {
        // Stops the loop so that no poll runs while the fragment is paused.
        pollHandler.removeCallbacks(poll);
        super.onPause();
    }

    /** Polls only while the home tab shows. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Removing before posting keeps repeated show events from starting a second loop.
        pollHandler.removeCallbacks(poll);
        if (!hidden) pollHandler.postDelayed(poll, POLL_INTERVAL);
    }

    @Override
    public void onRefresh() {
        presenter.refreshAll();
    }

    @Override
    public void onDestroyView() {
        // Released before the base class tears the view down.
        homeViewManager.release();
        super.onDestroyView();
    }

    @Override
    public void setParkState(int parkState, boolean reserved) {
    }

    @Override
    public void showParkState(ResParkState entity) {
        // An empty list leads to the no-record view.
        if (entity != null && entity.items != null) {
            // A null entity or a null item list leaves the header as it was; only a real list,
            // even an empty one, reaches updateControls.
            homeViewManager.updateControls(entity.items);
        }
    }

    @Override
    public void showConsumeList(ResBaseList<ParkConsuInfo> list) {
        news.clear();
        // A null reply or null data still clears the old news.
        if (list != null && list.data != null) news.addAll(list.data);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPromotion(ResPromotionEntity entity) {
        // Shows the promotion in a message dialog, with its content as the message and its title
        // as the title.
        showMessageDialog(entity.content, entity.title, null, true);
    }

    @Override
    public void showLoading(boolean loading) {
        // The one-argument method belongs to the view contract; it maps to the base class's
        // loading dialog.
        if (loading) showLoading(getActivity(), "加载中...");
        else dismissLoading();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showEmptyParking() {
        // An empty list is the same input showParkState passes on for an empty reply, so both
        // cases lead to the no-record view.
        homeViewManager.updateControls(new ArrayList<ResTimeInfo>());
    }

    @Override
    public void showGetFailure() {
        showToast("获取停车信息失败，请下拉刷新");
    }
}
