/*
 * Runs one update check through the model, shows it through the network transformer, and routes
 * each outcome to the view. A server answer goes to onUpdateSuccess. A failure message goes to
 * onUpdateFailed, wrapped in an otherwise empty ResAppUpdate. A timeout goes to onTimeout. The
 * answer is kept in updateData, which getUpdateData reads later.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.contract.AppUpdateContract;
import com.lanlatro.epark.publics.helper.mvp.model.AppUpdateModel;

/**
 * Asks the server whether it holds a newer version than this app's; the answer of the last check
 * is kept for the download.
 */
public class AppUpdatePresenter extends BasePresenter<AppUpdateContract.IView, AppUpdateModel> {
    /**
     * Null until a check succeeds, and set to null again after a failed check.
     */
    private ResAppUpdate updateData;

    public AppUpdatePresenter(Activity activity, AppUpdateContract.IView view, AppUpdateModel model) {
        super(activity, view, model);
    }

    public ResAppUpdate getUpdateData() {
        return updateData;
    }

    /**
     * showDialog goes straight to the transformer. The subscription is added to subscriptions, so
     * the base presenter owns it.
     */
    public void load(boolean showDialog) {
        subscriptions.add(getModel().checkUpdate()
                .compose(NetworkTransformers.<ResAppUpdate>transformer(showDialog, mView))
                .subscribe(new BaseSubscriber<ResAppUpdate>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResAppUpdate data) {
                        updateData = data;
                        mView.onUpdateSuccess(data);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // Cleared so that the answer of an earlier check cannot be downloaded
                        // after this failure.
                        updateData = null;
                        // The view gets a failure in the same type as a success, with only msg
                        // filled in.
                        ResAppUpdate data = new ResAppUpdate();
                        data.msg = e.getMsg();
                        mView.onUpdateFailed(data);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        // updateData is left as it was, so an earlier successful answer survives a
                        // timeout.
                        mView.onTimeout();
                    }
                }));
    }
}
