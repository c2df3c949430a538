/*
 * Requests a server-configured page by key, reusing the queryUserProtocol endpoint with signed
 * parameters.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 服务器配置的页面（如经营范围）：按 key 取页面的标题与地址。
 */
public class ConfigPageModel extends BaseRequest {

    public Observable<UserProtocolEntity> getPage(String key) {
        TreeMap<String, String> params = params("getConfigPage");
        // The key is added before sign, so it is part of the signed text.
        params.put("key", key);
        return apiService.queryUserProtocol(AddressFormatter.sign(params));
    }
}
