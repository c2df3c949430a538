/*
 * Drives the sign-up screen's two network calls: sendCode asks LoginModel for a code for a new
 * number (flag LoginModel.PHONE_NEW), and register submits the phone, the code and the encrypted
 * password. Both calls pass through NetworkTransformers with the view and are handled by a
 * BaseSubscriber. Each subscription goes into the inherited subscriptions holder. The activity
 * owns the CodeCountdownHelper and shares it with the presenter, so the presenter only starts the
 * countdown.
 */
package com.lanlatro.epark.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.mvp.countdown.CodeCountdownHelper;
import com.lanlatro.epark.publics.mvp.BaseView;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * 注册：给未注册的手机发验证码，用验证码和密码开户，再到登录页。
 */
public class RegisterPresenter extends BasePresenter<BaseView, LoginModel> {
    /**
     * Created by the activity and added there with addHelper; this class only ever calls start on
     * it.
     */
    private final CodeCountdownHelper countdownHelper;

    public RegisterPresenter(Activity activity, BaseView view, CodeCountdownHelper countdownHelper) {
        super(activity, view, new LoginModel());
        this.countdownHelper = countdownHelper;
    }

    public void sendCode(String phone) {
        subscriptions.add(getModel().sendCode(phone, LoginModel.PHONE_NEW)
                .compose(NetworkTransformers.<GetSecurityCodeModel>transformer(true, mView))
                .subscribe(new BaseSubscriber<GetSecurityCodeModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(GetSecurityCodeModel data) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the get-code button free for a retry.
                        countdownHelper.start();
                        mView.showToast("验证码已发送");
                    }
                }));
    }

    /**
     * The password is sent in its MoneyUtils.encrypt form, as sign-in sends it. On success the
     * login screen opens with the phone filled in (STATUS 1) and RESULT_OK closes the one that
     * opened this screen.
     */
    public void register(final String phone, String code, String password) {
        // phone is final because the success callback below reads it when it builds the login
        // intent.
        subscriptions.add(getModel().register(phone, code, MoneyUtils.encrypt(password))
                .compose(NetworkTransformers.<RegiestEntity>transformer(true, mView))
                .subscribe(new BaseSubscriber<RegiestEntity>(mContext, mView) {
                    @Override
                    protected void onSuccess(RegiestEntity data) {
                        mView.showToast("注册成功，请登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("STATUS", 1);
                        intent.putExtra("phonenumber", phone);
                        mContext.startActivity(intent);
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                }));
    }
}
