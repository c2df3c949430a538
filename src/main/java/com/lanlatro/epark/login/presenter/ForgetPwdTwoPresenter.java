/*
 * Step two of password recovery: sends the new password for the phone passed from step one, tells
 * the user, and closes with RESULT_OK. The request runs through the shared network transformer and
 * its subscription joins the inherited list.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.login.contract.ForgetPwdContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * 忘记密码第二步：保存新密码，再回到登录。
 */
public class ForgetPwdTwoPresenter extends BasePresenter<ForgetPwdContract.ForgetPwdTwoView, LoginModel> {

    /** @param model null: a new LoginModel */
    public ForgetPwdTwoPresenter(Activity activity, ForgetPwdContract.ForgetPwdTwoView view, LoginModel model) {
        super(activity, view, model == null ? new LoginModel() : model);
    }

    /**
     * The new password goes in the form that sign-in sends (MoneyUtils.encrypt), so it can sign in
     * afterwards. On success RESULT_OK also closes step one.
     */
    public void resetPassword(String phone, String newPwd) {
        // The phone must be the one whose code step one verified, since the model's reset depends
        // on that earlier check.
        subscriptions.add(getModel().resetPassword(phone, MoneyUtils.encrypt(newPwd))
                .compose(NetworkTransformers.<ResBase>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBase>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResBase data) {
                        mView.showToast("密码已重置，请用新密码登录");
                        // setResult has to come before finish, otherwise the result does not reach
                        // step one.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }));
    }
}
