/*
 * Wires a pull-to-refresh RecyclerView to a paging loader. The constructor builds the adapter over
 * one shared row list, hands the view, the empty view and the loader to RefreshListPresenter, and
 * asks for the first page at once. The loader reports to this object as its view, and each report
 * is forwarded to the refresh helper. Loaded rows first pass through the optional
 * ListDataCallback, which may replace them. Only the helper's row callback and notifyDataChanged
 * change the rows the adapter shows.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.callback.ListDataCallback;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.contract.PageContract;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.ui.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新的分页列表：由 Builder 给出界面、列表与空数据视图，子类给出请求（createModel）和行适配器
 * （createAdapter）。创建后即加载第一页，下拉刷新、上拉加载下一页。
 */
public abstract class ListPresenter<T> implements PageContract.PageView<T> {

    /**
     * Carries the constructor's settings. view, activity and ptrView must be set; every other
     * setting has a default.
     */
    public static class PtrRecordListBuilder {
        private BaseView view;
        private Activity activity;
        private PullToRefreshRecyclerView ptrView;
        private ListNoDataView emptyView;
        /**
         * Defaults are 10 rows a page, paging from 1, and a first load of type TYPE_FIRST.
         */
        private int pageSize = 10;
        private int startPage = 1;
        private int type = BasePresenter.TYPE_FIRST;
        /**
         * Null leaves the pull mode the view already has.
         */
        private PullToRefreshBase.Mode mode;

        public PtrRecordListBuilder setView(BaseView view) {
            this.view = view;
            return this;
        }

        public PtrRecordListBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PtrRecordListBuilder setPtrView(PullToRefreshRecyclerView ptrView) {
            this.ptrView = ptrView;
            return this;
        }

        /**
         * Same as setPtrView.
         */
        public PtrRecordListBuilder setRefreshView(PullToRefreshRecyclerView ptrView) {
            return setPtrView(ptrView);
        }

        public PtrRecordListBuilder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public PtrRecordListBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public PtrRecordListBuilder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        /** 首次加载的请求类型（1 首次加载） */
        public PtrRecordListBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PtrRecordListBuilder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }

    private final RefreshListPresenter<T> refreshHelper;
    private final BasePresenter<ListPresenter<T>> loader;
    private final MultiItemTypeAdapter<T> adapter;
    /**
     * The adapter holds this very list object, so rows are only ever changed in place with clear
     * and addAll.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * Used only while its careResult is true; see callback().
     */
    private ListDataCallback dataCallback;
    /**
     * The response of the last successful request; onDataLoaded pairs the rows with it.
     */
    private ResBase lastResult;

    public ListPresenter(PtrRecordListBuilder builder) {
        this(builder, new PtrParamInfo());
    }

    /**
     * createAdapter and createModel are called from here, before the subclass's own field
     * initialisers have run, so their implementations must not rely on subclass fields. The first
     * load starts before the constructor returns.
     */
    public ListPresenter(PtrRecordListBuilder builder, PtrParamInfo paramInfo) {
        // Built over data first, so the RecyclerView gets its adapter before any rows arrive.
        adapter = createAdapter(builder.activity, data);
        RecyclerView rv = builder.ptrView.getRefreshableView();
        rv.setLayoutManager(new LinearLayoutManager(builder.activity, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) rv.addItemDecoration(decoration);
        rv.setAdapter(adapter);

        refreshHelper = new RefreshListPresenter<>(builder.ptrView, builder.view, builder.emptyView);
        if (builder.mode != null) builder.ptrView.setMode(builder.mode);
        refreshHelper.setCallback(new RefreshListPresenter.DataCallback<T>() {
            @Override
            public void accept(List<T> list) {
                // Each delivery replaces all rows; a null list leaves the list empty.
                data.clear();
                if (list != null) data.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        // This presenter is the loader's view, so its results come back through the PageView
        // methods below.
        loader = new BasePresenter<>(builder.activity, this, createModel());
        loader.setPageSize(builder.pageSize);
        loader.setStartPage(builder.startPage);
        refreshHelper.setLoader(loader);
        // Requested last, once the helper has both the row callback and the loader.
        refreshHelper.requestPage(paramInfo, builder.type);
    }

    /**
     * Called once, from the constructor; supplies the request the loader pages through.
     */
    public abstract BaseModel createModel();

    /**
     * Called once, from the constructor, with the shared row list, which it must keep rather than
     * copy.
     */
    public abstract MultiItemTypeAdapter<T> createAdapter(Activity activity, List<T> data);

    /** 行间分隔，默认没有 */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Set on the adapter itself, so it covers rows of every item type.
     */
    public void setItemClickCallback(ItemClickCallback callback) {
        adapter.setOnItemClickListener(callback);
    }

    public void setDataCallback(ListDataCallback callback) {
        this.dataCallback = callback;
    }

    /** 按新的查询条件重新加载第一页 */
    public void refresh(PtrParamInfo paramInfo) {
        refreshHelper.requestPage(paramInfo, BasePresenter.TYPE_REFRESH);
    }

    /** Shows these rows; null keeps the rows and redraws them (e.g. after a row changed). */
    public void notifyDataChanged(List<T> rows) {
        if (rows != null) {
            data.clear();
            data.addAll(rows);
        }
        adapter.notifyDataSetChanged();
    }

    public void destroy() {
        loader.onDestroy();
    }

    /**
     * A callback whose careResult is false counts as absent and is told nothing.
     */
    private ListDataCallback callback() {
        return dataCallback != null && dataCallback.careResult ? dataCallback : null;
    }

    /** The response with the rows shown; a list response keeps its own type (callbacks may cast it). */
    private ResBaseList page(ResBase from, List<T> list) {
        // The response object itself is changed, so anyone else holding it now sees list in its
        // data.
        if (from instanceof ResBaseList) {
            ((ResBaseList) from).data = list;
            return (ResBaseList) from;
        }
        // Any other response, and null, gets a fresh ResBaseList that carries only state and msg.
        ResBaseList page = new ResBaseList();
        if (from != null) {
            page.state = from.state;
            page.msg = from.msg;
        }
        page.data = list;
        return page;
    }

    @Override
    public void onRequestSuccess(ResBase res, boolean isAdd) {
        // Stored before the helper runs, because onDataLoaded reads it for the same page.
        lastResult = res;
        refreshHelper.onRequestSuccess(res, isAdd);
    }

    @Override
    public void onRequestFailed(ResBase res, boolean isAdd) {
        // The callback gets data null and runs before the helper.
        if (callback() != null) callback().onLoadFailure(page(res, null));
        refreshHelper.onRequestFailed(res, isAdd);
    }

    @Override
    public void onNetworkError() {
        if (callback() != null) {
            // There is no response here, so a blank page carries the message.
            ResBaseList failed = page(null, null);
            failed.msg = "网络不给力";
            callback().onLoadFailure(failed);
        }
        refreshHelper.onNetworkError();
    }

    @Override
    public void onNoMoreData() {
        refreshHelper.onNoMoreData();
    }

    @Override
    public void finishRefresh() {
        refreshHelper.finishRefresh();
    }

    @Override
    public void onDataLoaded(List<T> list) {
        // For example, 10 rows arrive. onLoadSuccess may return a new page. If that page still has
        // rows, onDataLoaded may replace it again; otherwise onNoData is told. Whatever page.data
        // holds at the end, possibly filtered or null, is what the helper shows.
        ResBaseList page = page(lastResult, list);
        ListDataCallback cb = callback();
        if (cb != null) {
            ResBaseList r = cb.onLoadSuccess(page);
            if (r != null) page = r;
            if (page.data != null && !page.data.isEmpty()) {
                r = cb.onDataLoaded(page);
                if (r != null) page = r;
            } else {
                cb.onNoData(page);
            }
        }
        // Unchecked cast, so rows that a callback puts into data must be of type T.
        refreshHelper.onDataLoaded((List<T>) page.data);
    }

    @Override
    public void showLoading(Context context, String msg) {
        refreshHelper.showLoading(context, msg);
    }

    @Override
    public void stopLoading() {
        refreshHelper.stopLoading();
    }

    @Override
    public void dismissLoading() {
        refreshHelper.dismissLoading();
    }

    @Override
    public void showToast(String msg) {
        refreshHelper.showToast(msg);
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
