/*
 * Loads a paged list through the model's fetchPage and keeps every item loaded so far, handing the
 * view a fresh copy after each success. currentPage advances only when a page is accepted, so a
 * failed or empty load-more can be retried for the same page.
 */
package com.lanlatro.epark.publics.helper.mvp.base;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.BaseSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.contract.PageContract;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 分页加载：按请求类型取页，累计已加载的数据，把结果交给 PageView。
 */
public class BasePresenter<V extends PageContract.PageView> extends com.lanlatro.epark.publics.base.BasePresenter<V, BaseModel> {
    /** 1 首次加载，2 下拉刷新，3 上拉加载 */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_REFRESH = 2;
    public static final int TYPE_MORE = 3;

    /**
     * The page sent for a first load or refresh; e.g. with 0, the first request asks for page 0
     * and a load-more then asks for 1.
     */
    private int startPage = 1;
    private int pageSize = 10;
    /**
     * The last page accepted; it is 0 until the first success, so a load-more made before any
     * first load asks for page 1.
     */
    private int currentPage;
    private final List<Object> items = new ArrayList<>();

    public BasePresenter(Activity activity, V view, BaseModel model) {
        super(activity, view, model);
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 加载一页。首次加载与下拉刷新取第一页并替换已有数据，上拉加载取下一页并追加。
     *
     * @param info 查询条件，可为 null
     */
    public void loadPage(PtrParamInfo info, int type) {
        // Every type other than TYPE_MORE replaces the list, so TYPE_FIRST and TYPE_REFRESH behave
        // alike.
        final boolean isAdd = type == TYPE_MORE;
        final int page = isAdd ? currentPage + 1 : startPage;
        Observable<ResBase> request = (Observable<ResBase>) mModel.fetchPage(info, String.valueOf(page), String.valueOf(pageSize));
        subscriptions.add(request.compose(NetworkTransformers.<ResBase>transformer(false, mView))
                .subscribe(new BaseSubscriber<ResBase>(mActivity, null) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        // A reply that is not a ResBaseList, or has null data, counts as an empty
                        // page.
                        List got = res instanceof ResBaseList && ((ResBaseList) res).data != null ? ((ResBaseList) res).data : new ArrayList();
                        mView.onRequestSuccess(res, isAdd);
                        // An empty load-more leaves items and currentPage as they were; e.g. after
                        // pages 1 and 2, an empty page 3 keeps currentPage at 2.
                        if (isAdd && got.isEmpty()) {
                            mView.onNoMoreData();
                        } else {
                            if (!isAdd) items.clear();
                            items.addAll(got);
                            currentPage = page;
                        }
                        // A copy is sent so that later loads do not change a list the view still
                        // holds.
                        mView.onDataLoaded(new ArrayList<>(items));
                        mView.finishRefresh();
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // With items already loaded, a failed load-more only shows a toast;
                        // otherwise the view's failure state is shown.
                        if (isAdd && !items.isEmpty()) mView.showToast(e.getMsg());
                        else mView.onRequestFailed(e.getResBase(), isAdd);
                        mView.finishRefresh();
                    }

                    @Override
                    protected void onError(CommonException e) {
                        if (isAdd && !items.isEmpty()) mView.showToast("网络不给力");
                        else mView.onNetworkError();
                        mView.finishRefresh();
                    }
                }));
    }
}
