// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): runs a request on an
// io thread, delivers on the Android main thread, and turns a response whose state is not success
// into a CommonException carrying it. The view argument is accepted as the callers pass it.
package com.ecar.ecarnetwork.util.rx;

import android.os.Handler;
import android.os.Looper;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkTransformers {

    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    public static <T> Observable.Transformer<T, T> transformer(boolean showDialog, Object view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.subscribeOn(Schedulers.io())
                        .map(new Func1<T, T>() {
                            @Override
                            public T call(T t) {
                                if (t instanceof ResBase && !((ResBase) t).isSuccess()) {
                                    throw new CommonException((ResBase) t);
                                }
                                return t;
                            }
                        })
                        .observeOn(MAIN);
            }
        };
    }

    public static <T> Observable.Transformer<T, T> transform(boolean showDialog, Object view) {
        return transformer(showDialog, view);
    }

    public static <T> Observable.Transformer<T, T> progress(boolean showDialog, Object view) {
        return transformer(showDialog, view);
    }
}
