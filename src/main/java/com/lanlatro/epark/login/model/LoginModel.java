/*
 * Builds the signed requests for sign-in, registration, SMS codes and password reset. Each request
 * starts from the inherited params for a method name, gets the phone under tel and the call's own
 * fields, is passed through AddressFormatter.sign, and goes to the matching apiService call.
 * sendCode chains two requests so a code is asked for only after the phone check passes.
 */
package com.lanlatro.epark.login.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * 登录、注册、找回密码的请求。Passwords arrive here already in their MoneyUtils.encrypt form.
 */
public class LoginModel extends BaseRequest {
    /** checkPhone type: the phone must not have an account yet */
    public static final String PHONE_NEW = "1";
    /** checkPhone type: the phone must have an account */
    public static final String PHONE_REGISTERED = "2";

    /**
     * Extends the inherited params(method) so every request here carries the phone under tel. A
     * TreeMap iterates its keys in sorted order.
     */
    private static TreeMap<String, String> params(String method, String phone) {
        TreeMap<String, String> params = params(method);
        params.put("tel", phone);
        return params;
    }

    public Observable<ResLoginInfo> login(String phone, String password) {
        TreeMap<String, String> params = params("login", phone);
        params.put("password", password);
        // Every field is added before sign is called, so none is left out of the map it receives.
        return apiService.login(AddressFormatter.sign(params));
    }

    /**
     * Checks the phone against the accounts (type PHONE_NEW or PHONE_REGISTERED), then has the
     * server send it an SMS code. A refused check ends the chain with the server's message.
     */
    public Observable<GetSecurityCodeModel> sendCode(final String phone, String type) {
        TreeMap<String, String> params = params("checkPhone", phone);
        params.put("type", type);
        Observable<CheckPhoneEntity> check = apiService.checkPhone(AddressFormatter.sign(params));
        // flatMap issues the code request only after the check response has been emitted.
        return check.flatMap(new Func1<CheckPhoneEntity, Observable<GetSecurityCodeModel>>() {
            @Override
            public Observable<GetSecurityCodeModel> call(CheckPhoneEntity checked) {
                // An exception thrown inside flatMap reaches the subscriber as onError carrying
                // the refused response, and the code request is never sent.
                if (!checked.isSuccess()) throw new CommonException(checked);
                // Uses a fresh map for the code request, so the check's type field is not sent
                // with it.
                return apiService.getSecurityCode(AddressFormatter.sign(params("getSecurityCode", phone)));
            }
        });
    }

    public Observable<ResBase> verifyCode(String phone, String code) {
        TreeMap<String, String> params = params("checkSecurityCode", phone);
        params.put("code", code);
        // Returns only the plain ResBase; whether the call succeeds is the whole answer.
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }

    public Observable<RegiestEntity> register(String phone, String code, String password) {
        TreeMap<String, String> params = params("registerUser", phone);
        params.put("code", code);
        params.put("password", password);
        return apiService.registerUser(AddressFormatter.sign(params));
    }

    /** Needs a code of this phone verified before (verifyCode). */
    public Observable<ResBase> resetPassword(String phone, String password) {
        TreeMap<String, String> params = params("resetPassword", phone);
        params.put("password", password);
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }
}
