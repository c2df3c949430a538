// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): sorts what ends a
// request into success, business failure (the server's message) and network error.
package com.ecar.ecarnetwork.subscriber;

import android.app.Activity;
import android.widget.Toast;

import com.ecar.ecarnetwork.http.exception.CommonException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    protected Activity activity;
    protected Object view;

    public BaseSubscriber(Activity activity, Object view) {
        this.activity = activity;
        this.view = view;
    }

    protected abstract void onSuccess(T t);

    /** The server refused the request; shows its message. */
    protected void onFailure(CommonException e) {
        toast(e.getMsg());
    }

    /** The request did not reach the server or its answer could not be read. */
    protected void onError(CommonException e) {
        toast(e.getMsg());
    }

    private void toast(String msg) {
        if (activity != null && msg != null && !activity.isFinishing()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof CommonException && ((CommonException) e).isFailure()) {
            onFailure((CommonException) e);
        } else if (e instanceof CommonException) {
            onError((CommonException) e);
        } else {
            onError(new CommonException("网络不给力", e));
        }
    }

    @Override
    public void onCompleted() {
    }
}
