/*
 * Fetches the page entry for a key from the model with the loading dialog on. On success it starts
 * WebViewActivity with the entry's url and title as extras. Only the success path is handled here;
 * other outcomes get BaseSubscriber's own handling.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.model.ConfigPageModel;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * Opens a page that the server configures under a key in WebViewActivity, with its title.
 */
public class ConfigPagePresenter extends BasePresenter<BaseView, ConfigPageModel> {

    /** A null model asks the server through a ConfigPageModel. */
    public ConfigPagePresenter(Activity activity, BaseView view, ConfigPageModel model) {
        super(activity, view, model == null ? new ConfigPageModel() : model);
    }

    public void openPage(String key) {
        // The true passed to the transformer keeps the loading dialog up while the request runs.
        subscriptions.add(getModel().getPage(key)
                .compose(NetworkTransformers.<UserProtocolEntity>transformer(true, mView))
                .subscribe(new BaseSubscriber<UserProtocolEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserProtocolEntity page) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        // The keys are "url" and "title". A change here has to be matched where
                        // WebViewActivity reads its extras.
                        intent.putExtra("url", page.url);
                        intent.putExtra("title", page.title);
                        mActivity.startActivity(intent);
                    }
                }));
    }
}
