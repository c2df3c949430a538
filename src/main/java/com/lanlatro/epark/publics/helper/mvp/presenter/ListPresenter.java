package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 分页列表：从 createModel() 的请求按页取数据放进 createAdapter() 的列表；创建时载入第一页，
 * 下拉重新载入，上拉载入下一页。
 */
public abstract class ListPresenter<T> implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static class PtrRecordListBuilder {
        Activity activity;
        PullToRefreshRecyclerView ptrView;
        int pageSize = 10;
        int startPage = 1;
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

        public PtrRecordListBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PtrRecordListBuilder setPtrView(PullToRefreshRecyclerView ptrView) {
            this.ptrView = ptrView;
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

        public PtrRecordListBuilder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }

    protected final Activity activity;
    protected final List<T> data = new ArrayList<>();
    private final PtrRecordListBuilder builder;
    private final PtrParamInfo paramInfo;
    private final BaseModel model;
    private final MultiItemTypeAdapter<T> adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int loadedPage;

    public ListPresenter(PtrRecordListBuilder builder) {
        this.builder = builder;
        this.activity = builder.activity;
        this.paramInfo = new PtrParamInfo();
        paramInfo.pageSize = builder.pageSize;
        model = createModel();
        adapter = createAdapter(activity, data);
        RecyclerView list = builder.ptrView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) list.addItemDecoration(decoration);
        list.setAdapter(adapter);
        builder.ptrView.setMode(builder.mode);
        builder.ptrView.setOnRefreshListener(this);
        load(builder.startPage);
    }

    public abstract BaseModel createModel();

    public abstract MultiItemTypeAdapter<T> createAdapter(Activity activity, List<T> data);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        load(builder.startPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        load(loadedPage + 1);
    }

    private void load(final int page) {
        paramInfo.page = page;
        subscriptions.add(model.fetchProviderTypes(paramInfo, "", "")
                .compose(NetworkTransformers.<ResBaseList>transformer(false, null))
                .subscribe(new BaseSubscriber<ResBaseList>(activity, null) {
                    @Override
                    protected void onSuccess(ResBaseList res) {
                        builder.ptrView.onRefreshComplete();
                        if (page == builder.startPage) data.clear();
                        List<T> items = res.data == null ? new ArrayList<T>() : (List<T>) res.data;
                        if (items.isEmpty() && page != builder.startPage) {
                            showToast("没有更多数据了");
                        } else {
                            loadedPage = page;
                        }
                        data.addAll(items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        builder.ptrView.onRefreshComplete();
                        super.onFailure(e);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        builder.ptrView.onRefreshComplete();
                        super.onError(e);
                    }
                }));
    }

    private void showToast(String msg) {
        android.widget.Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }
}
