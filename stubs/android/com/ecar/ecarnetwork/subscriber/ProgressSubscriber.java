// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): the subscriber that
// the presenters use for requests that a user waits on.
package com.ecar.ecarnetwork.subscriber;

import android.app.Activity;

public abstract class ProgressSubscriber<T> extends BaseSubscriber<T> {
    public ProgressSubscriber(Activity activity, Object view) {
        super(activity, view);
    }
}
