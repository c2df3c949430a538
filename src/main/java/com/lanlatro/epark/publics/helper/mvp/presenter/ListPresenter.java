package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.callback.ListDataCallback;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.ui.BaseView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * A pull-to-refresh RecyclerView list filled page by page from createModel(). Loads the first page
 * when built; a pull from the start loads it again, a pull from the end appends the next one. A
 * page without rows, a refusal or a network error shows the empty view instead of the list.
 */
public abstract class ListPresenter<T> {
    /** Request types: 1 first load, 2 refresh (pull-down), 3 next page (pull-up). */
    public static final int TYPE_FIRST = 1, TYPE_REFRESH = 2, TYPE_MORE = 3;
    private static final int PAGE_SIZE = 20;

    private final PtrRecordListBuilder builder;
    private final BaseModel model;
    private final List<T> data = new ArrayList<>();
    private final MultiItemTypeAdapter<T> adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private PtrParamInfo params;
    private ListDataCallback dataCallback;
    private int page = 1;

    public ListPresenter(PtrRecordListBuilder builder, PtrParamInfo params) {
        this.builder = builder;
        this.params = params;
        model = createModel();
        RecyclerView list = builder.refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(builder.activity));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) list.addItemDecoration(decoration);
        adapter = createAdapter(builder.activity, data);
        list.setAdapter(adapter);
        builder.refreshView.setMode(builder.mode);
        builder.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                load(TYPE_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                load(TYPE_MORE);
            }
        });
        load(builder.type);
    }

    public abstract BaseModel createModel();

    public abstract MultiItemTypeAdapter<T> createAdapter(Activity activity, List<T> data);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        adapter.setOnItemClickListener(callback);
    }

    public void setDataCallback(ListDataCallback callback) {
        this.dataCallback = callback;
    }

    /** Loads the first page again with these parameters. */
    public void refresh(PtrParamInfo params) {
        this.params = params;
        load(TYPE_REFRESH);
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
        subscriptions.unsubscribe();
    }

    private void load(final int type) {
        final int next = type == TYPE_MORE ? page + 1 : 1;
        subscriptions.add(model.fetchProviderTypes(params, String.valueOf(next), String.valueOf(PAGE_SIZE))
                .compose(NetworkTransformers.<ResBase>transformer(type == TYPE_FIRST, builder.view))
                .subscribe(new BaseSubscriber<ResBase>(builder.activity, builder.view) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        page = next;
                        show(type, (ResBaseList) res);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        showEmpty(2, e.getMsg());
                    }

                    @Override
                    protected void onError(CommonException e) {
                        showEmpty(3, e.getMsg());
                    }
                }));
    }

    private void show(int type, ResBaseList list) {
        boolean empty = list.data == null || list.data.isEmpty();
        if (dataCallback != null && dataCallback.careResult) {
            if (empty) dataCallback.onNoData(list);
            else list = dataCallback.onDataLoaded(list);
        }
        if (type != TYPE_MORE) data.clear();
        if (list != null && list.data != null) data.addAll(list.data);
        adapter.notifyDataSetChanged();
        if (data.isEmpty()) {
            showEmpty(1, builder.emptyView == null ? null : builder.emptyView.emptyText);
        } else {
            builder.refreshView.setVisibility(View.VISIBLE);
            if (builder.emptyView != null) builder.emptyView.setVisibility(View.GONE);
        }
        builder.refreshView.onRefreshComplete();
    }

    /** state 1: no rows, 2: the server refused, 3: no network. */
    private void showEmpty(int state, String text) {
        builder.refreshView.onRefreshComplete();
        if (builder.emptyView == null) return;
        builder.refreshView.setVisibility(View.GONE);
        builder.emptyView.setVisibility(View.VISIBLE);
        builder.emptyView.showState(state, text);
    }

    /** What the list is shown in and how it loads. */
    public static class PtrRecordListBuilder {
        private BaseView view;
        private Activity activity;
        private PullToRefreshRecyclerView refreshView;
        private ListNoDataView emptyView;
        private int type = TYPE_FIRST;
        private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;

        public PtrRecordListBuilder setView(BaseView view) {
            this.view = view;
            return this;
        }

        public PtrRecordListBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PtrRecordListBuilder setRefreshView(PullToRefreshRecyclerView refreshView) {
            this.refreshView = refreshView;
            return this;
        }

        public PtrRecordListBuilder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        /** The request type of the first load (TYPE_FIRST shows the loading dialog). */
        public PtrRecordListBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PtrRecordListBuilder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }
}
