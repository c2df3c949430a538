/*
 * Adds load-more to pull-to-refresh by watching raw touches: an upward swipe longer than the touch
 * slop, ending while the list child cannot scroll further down, calls the listener once. The
 * loading flag blocks further calls until the caller clears it, and fullData blocks them
 * altogether.
 */
package com.lanlatro.epark.view.Refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 下拉刷新，且在列表到底后上拉时加载更多（加载中或已取完全部数据时不再加载）。
 */
public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final int touchSlop;
    private LoadMoreListener loadListener;
    private boolean loading;
    private boolean fullData;
    private float downY;

    public SwipeToRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest move, in pixels on this device, that counts as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        this.loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 新的一组数据：可以再加载更多 */
    public void resetLoadState() {
        loading = false;
    }

    /** true：数据已全部取完 */
    public void setIsGetedFullData(boolean fullData) {
        this.fullData = fullData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && canLoad()) {
            // Set before calling out, so a second swipe during the load is ignored; canLoad has
            // already checked that the listener is set.
            loading = true;
            loadListener.onLoadMore();
        }
        // Always passed on, so refresh and list scrolling still see every event.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        if (loadListener == null || loading || fullData || isRefreshing()) return false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first AbsListView child decides; canScrollVertically(1) being false means
            // its bottom is reached.
            if (child instanceof AbsListView) return !child.canScrollVertically(1);
        }
        // Without a list child nothing is loaded.
        return false;
    }
}
