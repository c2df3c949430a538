/*
 * Drives step one of password recovery. sendCode asks the model for an SMS code to a phone that
 * must already have an account and starts the resend countdown on success. verifyCode checks the
 * typed code and then opens step two for a result. Every subscription is added to the inherited
 * subscriptions.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.ui.activity.ForgetPwdActivity;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.countdown.CodeCountdownHelper;
import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 忘记密码第一步：给已注册的手机发验证码，验证通过后进入设置新密码。
 */
public class ForgetPwdPresenter extends BasePresenter<BaseView, LoginModel> {
    /**
     * Optional and set through setCountdownHelper before sendCode; without it, a sent code starts
     * no countdown.
     */
    private CodeCountdownHelper countdownHelper;

    /** @param model null: a new LoginModel */
    public ForgetPwdPresenter(Activity activity, BaseView view, LoginModel model) {
        super(activity, view, model == null ? new LoginModel() : model);
    }

    public void setCountdownHelper(CodeCountdownHelper countdownHelper) {
        this.countdownHelper = countdownHelper;
    }

    public void sendCode(String phone) {
        // PHONE_REGISTERED makes the check refuse a phone without an account, which ends the chain
        // before any code is sent.
        subscriptions.add(getModel().sendCode(phone, LoginModel.PHONE_REGISTERED)
                .compose(NetworkTransformers.<GetSecurityCodeModel>transformer(true, mView))
                .subscribe(new BaseSubscriber<GetSecurityCodeModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(GetSecurityCodeModel data) {
                        // The countdown starts only after the server reports the code sent, so a
                        // refused phone starts none.
                        if (countdownHelper != null) countdownHelper.start();
                        mView.showToast("验证码已发送");
                    }
                }));
    }

    /** A right code opens step two with the phone under "phonenun", the key that step reads. */
    public void verifyCode(final String phone, String code) {
        subscriptions.add(getModel().verifyCode(phone, code)
                .compose(NetworkTransformers.<ResBase>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBase>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResBase data) {
                        Intent intent = new Intent(mContext, Forget_TwoStepActivity.class);
                        intent.putExtra("phonenun", phone);
                        // Started for a result with ForgetPwdActivity.REQUEST_CODE, so step two's
                        // RESULT_OK comes back to step one.
                        mContext.startActivityForResult(intent, ForgetPwdActivity.REQUEST_CODE);
                    }
                }));
    }
}
