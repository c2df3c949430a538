/*
 * Builds the home parking ViewPager and keeps one HomeParkItem page per active parking record. The
 * constructor creates a single no-park page, then posts InitRunnable to the container, which sets
 * up the header views, pager adapter, handler and ParkTimeService. Each list from the service
 * reaches updateControls, which counts roadside and lot records, lets syncItems add or drop pages
 * at the end to match the new total, and updates the indicator; an empty list keeps one page and
 * shows the empty state. items and views are parallel lists indexed by page position, and page 0
 * is never removed.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.activity.manage.AbstractCountManager;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 *  1.初始化Handler,Service
 *  2.初始化View,Adapter
 *  3.监听ViewPager页面变化
 *  4.销毁Service
 *
 */
public class HomeViewManager extends AbstractCountManager implements ViewPager.OnPageChangeListener {

    public static int instanceCount = 0;
    private ViewGroup container;
    private Activity activity;
    private List<View> views;
    private List<HomeItem> items;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private PageIndicatorView indicatorView;
    private View indicatorLayout;
    private View countRoot;
    private boolean forceRefresh = true;
    private int autoScrollInterval = 5 * 1000;
    /**
     * syncItems works out how many pages to add or remove from the gap between this total and the
     * new one, then replaces it.
     */
    private HomeControllSizeInfo sizeInfo;

    /**
     *
     * @param container 可变的容器
     */
    public HomeViewManager(ViewGroup container, Activity activity, HomeControllSizeInfo sizeInfo) {
        this.container = container;
        this.activity = activity;
        this.sizeInfo = sizeInfo;
        initItems();
        // Setup runs later on the container's queue; the handler and service are created only
        // then, so updateControls cannot be reached through the service before pagerAdapter and
        // the indicator views exist.
        postInit();
    }

    private void initItems() {
        items = new ArrayList<>();
        views = new ArrayList<>();
        addItem(0, HomeParkItem.TYPE_NO_PARK);
    }

    private void postInit() {
        container.post(new InitRunnable());
    }

    private void initViews() {
        setupViews();
        setupAdapter();
    }

    private void setupViews() {
        // Whatever the container held is replaced by the inflated header.
        container.removeAllViews();
        View headerView = inflateHeader();
        countRoot = headerView.findViewById(R.id.rl_count_home_pager);

        setupBackground();

        viewPager = headerView.findViewById(R.id.center_view_pager);

        container.addView(headerView);

        indicatorLayout = headerView.findViewById(R.id.rl_indicator);

        indicatorView = headerView.findViewById(R.id.view_indicator);
    }

    private void setupBackground() {
        if ("任丘".equals("延安")) {
            //titlebar颜色
            int startColor = activity.getResources().getColor(R.color.top_color);
            int[] colors = new int[]{TitleBarHelper.getAlphaColor(1.0f, startColor),
                    TitleBarHelper.getAlphaColor(0.7f, startColor)};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            countRoot.setBackgroundDrawable(gd);
        }
    }

    public View inflateHeader() {
        return activity.getLayoutInflater().inflate(R.layout.view_count_home_title_pager, null);
    }

    private void setupAdapter() {
        // The adapter is built from views; updateControls calls notifyDataSetChanged after
        // syncItems changes that list.
        pagerAdapter = new HomeHeaderAdapter<>(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onInitialized() {
    }

    @Override
    protected void onDataChanged(Object data) {
        // The cast takes obj to be a List<ResTimeInfo>.
        updateControls((List<ResTimeInfo>) data);
    }

    public synchronized void updateControls(final List<ResTimeInfo> list) {
        ToastUtil.info("HomeViewManager：resetControls");
        HomeControllSizeInfo newInfo = countParkSpaces(list);
        if (syncItems(newInfo, list)) {
            ToastUtil.info("HomeViewManager：viewpager 刷新");
            pagerAdapter.notifyDataSetChanged();
        }


        final int size = list.size();
        // The indicator shows only for two or more records; with one or none it keeps its space
        // but is hidden.
        indicatorLayout.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
        indicatorView.setCount(newInfo.getTotalSize());
        // Posted to the pager, so the empty state is applied after the adapter change made in this
        // call.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (list.size() <= 0)
                    updateEmptyState();
            }
        });
    }


    /**
     * 同步 新的sizeInfo到currentInfo
     *
     * @param newInfo
     * @return true: 尺寸变化进行初始化,并刷新;false: 不变;
     */
    private synchronized boolean syncItems(HomeControllSizeInfo newInfo, List<ResTimeInfo> list) {
        // Example: old total 1 and a new list of 2 roadside plus 1 lot give offset 2, so pages at
        // positions 1 and 2 are created from list[1] and list[2]; a later list of 1 record gives
        // offset -2 and both are dropped from the end.
        boolean refresh = false;
        int newTotalSize = newInfo.sizeRoadSide + newInfo.sizeParkLot;
        final int oldTotalSize = sizeInfo.sizeRoadSide + sizeInfo.sizeParkLot;

        if (newTotalSize != oldTotalSize) {
            // An empty list counts as one roadside page, so the total never drops below the one
            // page that stays.
            if (newTotalSize == 0) {
                // 补充一个空数据,并在列表中显示指定的无停车数据信息
                newInfo.sizeRoadSide = 1;
                newTotalSize = newInfo.sizeRoadSide + newInfo.sizeParkLot;
                forceRefresh = true;
            }

            // Reached when the old total was 1 and the list is empty: the counts are stored but no
            // page changes.
            if (newTotalSize == oldTotalSize) {
                sizeInfo = newInfo;
            } else {
                //刷新currentInfo,现在只需要更新尺寸变化的;
                sizeInfo = newInfo;

                final int offset = newTotalSize - oldTotalSize;

                if (offset > 0) {
                    for (int i = 0; i < offset; i++) {
                        //add
                        ResTimeInfo info = list.get(items.size());
                        boolean roadSide = "1".equals(info.parktype);//路边
                        addItem(items.size(), roadSide ? HomeParkItem.TYPE_ROAD_SIDE : HomeParkItem.TYPE_OFF_ROAD);
                    }
                } else if (offset < 0) {
                    //remove offset个
                    for (int count = Math.abs(offset), i = 0; i < count; i++) {
                        removeLastItem();
                    }
                }

                refresh = true;
            }
        }

        return refresh;
    }


    /**
     * 添加一个指定类型停车项
     *
     * @param parkType 类型
     */
    private synchronized void addItem(int position, int parkType) {
        // The page is added at the end, and onPositionChanged starts its own timing service for
        // that position.
        HomeParkItem item = new HomeParkItem(activity, position, parkType);
        items.add(item);
        View view = item.getView();
        views.add(view);
        item.onPositionChanged(position);
    }

    /**
     * 移除最后一项,第一项始终保留
     */
    private synchronized void removeLastItem() {
        final int pos = items.size() - 1;
        // items and views are removed at the same index so they stay aligned, and the removed item
        // is released to stop its service.
        if (pos > 0) {
            items.remove(pos).release();
            views.remove(pos);
        }
    }

    public void release() {
        // Stops the shared ParkTimeService and then each page's own service.
        stopService(activity);
        for (HomeItem homeItem : items) {
            homeItem.release();
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void updateEmptyState() {
        // Only page 0 gets the empty state, since an empty list leaves exactly that page.
        if (items.size() > 0)
            items.get(0).setContentVisible(true);
    }

    private class InitRunnable implements Runnable {
        @Override
        public void run() {
            // Order matters: the views and adapter exist before the handler and service, so the
            // first data message finds pagerAdapter and the indicator set.
            initViews();
            onInitialized();
            initHandler(activity);
            initService(activity);
        }
    }
}
