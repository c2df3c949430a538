/*
 * Routes server-reported failures to the view's showError when the view implements BaseView, and
 * falls back to the library's own handling otherwise.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * Subscriber of the app's requests: a refusal from the server is shown through the view's
 * showError when the view has one.
 */
public abstract class BaseSubscriber<T> extends com.ecar.ecarnetwork.subscriber.BaseSubscriber<T> {

    public BaseSubscriber(Activity activity, Object view) {
        super(activity, view);
    }

    @Override
    protected void onFailure(CommonException e) {
        // Views that are not this BaseView get the library's default failure handling.
        if (view instanceof BaseView) {
            ((BaseView) view).showError(e.getMsg());
        } else {
            super.onFailure(e);
        }
    }
}
