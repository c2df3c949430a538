/*
 * Sends a new nickname to the server through the model. When the call succeeds it tells the user,
 * stores the name locally under the key "nickName" and closes the calling activity. Failures show
 * the message carried by the CommonException instead, and the activity stays open.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.BaseSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.contract.NickNameContract;
import com.lanlatro.epark.mine.model.NickNameModel;
import com.lanlatro.epark.prefs.PrivateCarPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class NickNamePresenter extends BasePresenter<NickNameContract.IView, NickNameModel> {

    public NickNamePresenter(Activity activity, NickNameContract.IView view, NickNameModel model) {
        super(activity, view, model);
    }

    /**
     * nickName is final so the anonymous subscriber can write it to PrivateCarPrefs; the stored
     * value is the one sent, not anything read back from the ResBase reply.
     */
    public void updateNickName(final String nickName) {
        Subscription subscription = model.changeNickName(nickName)
                .compose(NetworkTransformers.transform(true, view))
                .subscribe(new BaseSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onSuccess(ResBase data) {
                        onResult(data);
                    }

                    protected void onResult(ResBase data) {
                        NickNamePresenter.this.view.showMsg("用户名修改成功");
                        // Stored before finish, so the value is already saved by the time the
                        // activity closes.
                        PrivateCarPrefs.getInstance().putString("nickName", nickName);
                        NickNamePresenter.this.activity.finish();
                    }

                    @Override
                    protected void onFailure(CommonException ce) {
                        NickNamePresenter.this.view.showMsg(ce.getMsg());
                    }
                });
        rxManage.add(subscription);
    }
}
