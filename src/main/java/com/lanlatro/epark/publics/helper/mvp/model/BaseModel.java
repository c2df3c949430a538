package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;

import rx.Observable;

/**
 * 分页列表的请求：子类给出一页数据
 */
public abstract class BaseModel extends BaseRequest {

    /** One page of the list; info holds the page and its size. */
    public abstract Observable<? extends ResBaseList> fetchProviderTypes(PtrParamInfo info, String longitude, String latitude);
}
