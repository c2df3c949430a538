/*
 * Holds the activity, the view, the model and a CompositeSubscription shared by a presenter's
 * requests; onDestroy unsubscribes them all together.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base. The same objects stand under the names that the presenters of each part use:
 * mContext/mActivity/activity, mView/view, mModel/model/mService, subscriptions/rxManage.
 */
public class BasePresenter<V, M> {
    protected Activity mContext;
    protected Activity mActivity;
    protected Activity activity;
    protected V mView;
    protected V view;
    protected M mModel;
    protected M model;
    protected M mService;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * This is the same object as subscriptions, so additions through either name are released
     * together.
     */
    protected CompositeSubscription rxManage = subscriptions;

    public BasePresenter(Activity activity, V view, M model) {
        this.mContext = this.mActivity = this.activity = activity;
        this.mView = this.view = view;
        // mService is the same object as mModel, so getModel and getService return the same thing.
        this.mModel = this.model = this.mService = model;
    }

    public M getModel() {
        return mModel;
    }

    public M getService() {
        return mService;
    }

    public void onDestroy() {
        // After this, the CompositeSubscription unsubscribes anything added to it at once, so
        // requests started later end immediately.
        subscriptions.unsubscribe();
    }
}
