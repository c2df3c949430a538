/*
 * Callbacks that BasePresenter drives during paged loading; each outcome is followed by
 * finishRefresh.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.ui.BaseView;

import java.util.List;

/**
 * 分页列表：加载的结果交给界面。
 */
public interface PageContract {

    /**
     * T is the element type of the list passed to onDataLoaded.
     */
    interface PageView<T> extends BaseView {
        /** 请求成功（每页一次），随后 onDataLoaded 给出列表 */
        void onRequestSuccess(ResBase data, boolean isAdd);

        /** 服务器拒绝了请求 */
        void onRequestFailed(ResBase data, boolean isAdd);

        /**
         * Called when a first load or refresh cannot reach the server, or when a load-more fails
         * while nothing is loaded.
         */
        void onNetworkError();

        /** 上拉加载没有取到新的数据 */
        void onNoMoreData();

        /**
         * Called after every success, failure and network error, so a pull indicator always stops.
         */
        void finishRefresh();

        /** 目前已加载的全部数据 */
        void onDataLoaded(List<T> list);

        void onTaskStarted(Object tag, String message, DialogHelper.ConfirmListener listener, boolean cancelable);

        void onTaskFinished(Object tag, DialogHelper.ConfirmListener confirmListener, DialogHelper.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText);

        void onTaskResult(Object tag, String message, DialogHelper.ConfirmListener confirmListener, DialogHelper.ConfirmListener cancelListener, boolean cancelable, String confirmText, String cancelText);

        void onTaskUpdate(Object tag, String title, String message, DialogHelper.ConfirmListener listener, boolean cancelable, boolean flag);
    }
}
