/*
 * Sends the new nickname as the nickname param of a signed changeNickName request. The reply is a
 * plain ResBase with no extra fields.
 */
package com.lanlatro.epark.mine.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 修改昵称。
 */
public class NickNameModel extends BaseRequest {

    public Observable<ResBase> changeNickName(String nickName) {
        TreeMap<String, String> params = params("changeNickName");
        params.put("nickname", nickName);
        return apiService.changeNickName(AddressFormatter.sign(params));
    }
}
