package com.lanlatro.epark.publics.helper.callback;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * ListPresenter 加载结果的回调。
 */
public class ListDataCallback {
    /** false: ListPresenter shows the results without asking this callback. */
    public final boolean careResult;

    public ListDataCallback(boolean careResult) {
        this.careResult = careResult;
    }

    /** A page with rows arrived; returns what the list shows (the same list, or a rearranged one). */
    public ResBaseList onDataLoaded(ResBaseList list) {
        return list;
    }

    /** A page without rows arrived. */
    public void onNoData(ResBaseList list) {
    }
}
