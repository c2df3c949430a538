/*
 * Builds the parameter map for the getUserInfo request, signs it with AddressFormatter, and
 * returns the API service's Observable of the user's data. Nothing is cached here.
 */
package com.lanlatro.epark.publics.mvp;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 当前登录用户的信息（"我的"页面）。
 */
public class UserRepository extends BaseRequest {

    public Observable<UserModel> getPersonalInfo() {
        TreeMap<String, String> params = params("getUserInfo");
        return apiService.queryUser(AddressFormatter.sign(params));
    }
}
