/*
 * Signs the user in through LoginModel and hands a successful ResLoginInfo to the view. The
 * password passed in must already be in its encrypted form.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView, LoginModel> {

    public LoginPresenter(Activity activity, LoginContract.LoginView view, LoginModel model) {
        // Unlike the forgot-password presenters, a null model is not replaced here, so the caller
        // must pass one.
        super(activity, view, model);
    }

    /** A refusal (e.g. a wrong password) shows the server's message through the view. */
    public void login(String phone, String encryptedPwd) {
        subscriptions.add(getModel().login(phone, encryptedPwd)
                .compose(NetworkTransformers.<ResLoginInfo>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResLoginInfo>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResLoginInfo data) {
                        // Runs only on success; storing the result and choosing the next screen
                        // are left to the view.
                        mView.onLoginSuccess(data);
                    }
                }));
    }
}
