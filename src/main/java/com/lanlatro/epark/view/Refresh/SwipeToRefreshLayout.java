package com.lanlatro.epark.view.Refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 下拉刷新；用户把列表滚到底时加载更多（直到已取得全部数据）
 */
public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadListener;
    private boolean loading;
    private boolean fullData;
    private AbsListView watched;

    public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        loadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setIsGetedFullData(boolean full) {
        fullData = full;
    }

    public void resetLoadState() {
        loading = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView && getChildAt(i) != watched) {
                watched = (AbsListView) getChildAt(i);
                watched.setOnScrollListener(new AbsListView.OnScrollListener() {
                    boolean scrolledByUser;

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState != SCROLL_STATE_IDLE) scrolledByUser = true;
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (scrolledByUser && total > 0 && first + visible >= total && !loading && !fullData && !isRefreshing() && loadListener != null) {
                            loading = true;
                            loadListener.onLoadMore();
                        }
                    }
                });
            }
        }
    }
}
