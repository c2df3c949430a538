/*
 * Reads and changes the automatic payment setting through the model's observables and hands each
 * response to the view. Both calls pass the request through NetworkTransformers.transform, which
 * is given the view and a flag for the loading dialog, then subscribe with a BaseSubscriber bound
 * to the activity and view. Each subscription is added to rxManage from BasePresenter, so it is
 * held together with the presenter's other requests.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.subscriber.BaseSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.model.AutoPayModel;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class AutoPayPresenter extends BasePresenter<AutoPayContract.IView, AutoPayModel> {

    public AutoPayPresenter(Activity activity, AutoPayContract.IView view, AutoPayModel model) {
        super(activity, view, model);
    }

    /**
     * showDialog is passed straight to the transformer, so a caller refreshing quietly can pass
     * false; setAutoPay below always passes true.
     */
    public void loadAutoPay(boolean showDialog){
        Subscription subscription = getModel().getAutoPay()
                .compose(NetworkTransformers.transform(showDialog,view))
                .subscribe(new BaseSubscriber<ResAutoPay>(activity,view) {
                    @Override
                    protected void onSuccess(ResAutoPay data) {
                        // onSuccess only forwards to onResult, so the view update lives in one
                        // place.
                        onResult(data);
                    }

                    protected void onResult(ResAutoPay data) {
                        AutoPayPresenter.this.view.setAutoPayData(data);
                    }
                });
        rxManage.add(subscription);
    }

    /**
     * flag is forwarded to the model unchanged. The reply has the same type as the read, so the
     * view is refreshed from the server's answer rather than from flag.
     */
    public void setAutoPay(int flag){
        Subscription subscription=model.setAutoPay(flag)
                .compose(NetworkTransformers.transform(true,view))
                .subscribe(new BaseSubscriber<ResAutoPay>(activity,view) {
                    @Override
                    protected void onSuccess(ResAutoPay data) {
                        onResult(data);
                    }

                    protected void onResult(ResAutoPay data) {
                            AutoPayPresenter.this.view.setAutoPayData(data);
                    }
                });
        rxManage.add(subscription);
    }

}
