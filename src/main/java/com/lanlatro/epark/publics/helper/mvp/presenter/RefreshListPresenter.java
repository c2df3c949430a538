/*
 * Connects a pull-to-refresh list to a page loader and to a no-data placeholder. The constructor
 * sets the header and footer labels and enables both pull directions. Pull-down and pull-up
 * gestures call requestPage, which hands the current PtrParamInfo and a load type to the
 * BasePresenter loader. The loader then reports back through the PageView methods, which pass the
 * list to the optional DataCallback and switch visibility between the list and the placeholder.
 * setLoader must be called before the first gesture: without a loader, a request only ends the
 * refresh animation.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.contract.PageContract;
import com.lanlatro.epark.publics.ui.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.List;

public class RefreshListPresenter<T> implements PageContract.PageView<T> {

    private PullToRefreshBase refreshView;

    /**
     * Gestures reuse whatever object the last requestPage call stored here, so paging state set by
     * the caller carries over to later pulls.
     */
    private PtrParamInfo paramInfo = new PtrParamInfo();
    /**
     * May stay null; requestPage then only completes the refresh.
     */
    private BasePresenter loader;
    private BaseView uiDelegate;
    private ListNoDataView noDataView;
    /**
     * Optional; when null, onDataLoaded only updates visibility.
     */
    private DataCallback<T> callback;

    public interface DataCallback<T> {
        void accept(List<T> ts);
    }

    /**
     * refreshView and uiDelegate are dereferenced without checks, so they must be non-null;
     * noDataView may be null, because every use of it is guarded.
     */
    public RefreshListPresenter(PullToRefreshBase refreshView, BaseView uiDelegate, ListNoDataView noDataView) {
        this.refreshView = refreshView;
        this.uiDelegate = uiDelegate;
        this.noDataView = noDataView;
        initPullToRefresh();
        setRefreshListener();
    }


    public void setCallback(DataCallback<T> callback) {
        this.callback = callback;
    }

    public void setLoader(BasePresenter loader) {
        this.loader = loader;
    }


    private void initPullToRefresh() {

        // Proxy (true, false) targets only the pull-down header, and (false, true) below targets
        // only the pull-up footer.
        refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        refreshView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在载入");
        refreshView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");

        // BOTH is needed for onPullUpToRefresh to fire at all; in a pull-down-only mode the footer
        // labels would never show.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入");
        refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
    }

    private void setRefreshListener() {
        // 2：下拉刷新，3：上拉加载
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                requestPage(paramInfo, BasePresenter.TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                requestPage(paramInfo, BasePresenter.TYPE_MORE);
            }
        });
    }


    /**
     * 发送加载数据的请求
     */
    public void requestPage(PtrParamInfo paramInfo, int type) {
        // The passed object replaces the stored one, so the next gesture sends these same
        // parameters.
        this.paramInfo = paramInfo;
        if (loader != null) {
            this.loader.loadPage(paramInfo, type);
        } else {
            // Ends the spinning indicator when there is nothing to load, so the view does not stay
            // stuck refreshing.
            finishRefresh();
        }

    }

    @Override
    public void onRequestSuccess(ResBase data, boolean isAdd) {
        // The list is hidden and the placeholder shows state 1 with its own emptyText; isAdd is
        // not consulted.
        showContent(false);
        if (noDataView != null) {
            noDataView.showState(1, noDataView.emptyText);
        }
    }

    @Override
    public void onRequestFailed(ResBase data, boolean isAdd) {
        showContent(false);
        if (noDataView != null) {
            // data must not be null. A null or empty message is shown as "".
            String msg = TextUtils.isEmpty(data.msg)?"":data.msg;
            noDataView.showState(2, msg);
        }
    }

    @Override
    public void onNetworkError() {
        if (noDataView != null) {
            // State 3 with a fixed network message; visibility switches after the text is set,
            // unlike the two handlers above.
            noDataView.showState(3, "网络不给力");
        }
        showContent(false);
    }

    @Override
    public void onNoMoreData() {
        // Only shows a toast; it does not change visibility or end the refresh.
        showToast("没有更多数据了");
    }

    @Override
    public void finishRefresh() {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onDataLoaded(List<T> list) {
        if (callback != null) {
            callback.accept(list);
        }
        // A null list or a list of size 0 gives false, so the placeholder shows, while a list of 3
        // items shows the list. The callback is still given the list in every case, null included.
        showContent((list != null) && (!list.isEmpty()));
    }

    private void showContent(boolean show) {
        // The two views are always set opposite to each other, so exactly one is visible when
        // noDataView exists.
        refreshView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (noDataView != null) {
            noDataView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showLoading(Context context, String title) {
        uiDelegate.showLoading(context, title);
    }

    @Override
    public void stopLoading() {
        uiDelegate.stopLoading();
    }

    @Override
    public void dismissLoading() {
        uiDelegate.dismissLoading();
    }

    @Override
    public void showToast(String message) {
        uiDelegate.showToast(message);
    }

    @Override
    public void onTaskStarted(Object tag, String message, DialogHelper.ConfirmListener listener, boolean cancelable) {

    }

    @Override
    public void onTaskFinished(Object tag, DialogHelper.ConfirmListener confirmListener, DialogHelper.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {

    }

    @Override
    public void onTaskResult(Object tag, String message, DialogHelper.ConfirmListener confirmListener, DialogHelper.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText) {

    }

    @Override
    public void onTaskUpdate(Object tag, String title, String message, DialogHelper.ConfirmListener listener, boolean cancelable, boolean flag) {

    }
}
