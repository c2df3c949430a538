/*
 * Signs the parameters built for "checkAppUpdate" and returns queryAppUpdate's Observable; a
 * parameter is covered by the signature only if it is added before sign.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 版本更新检查：参数里带着本机版本号（version）。
 */
public class AppUpdateModel extends BaseRequest {

    public Observable<ResAppUpdate> checkUpdate() {
        TreeMap<String, String> params = params("checkAppUpdate");
        return apiService.queryAppUpdate(AddressFormatter.sign(params));
    }
}
