package com.lanlatro.epark.publics.helper.mvp.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Observable;

/**
 * 分页列表的请求。
 */
public abstract class BaseModel extends BaseRequest {

    /**
     * 请求一页数据，分页列表的回答为 ResBaseList。
     *
     * @param page     页码，从 1 开始
     * @param pageSize 每页条数
     */
    public abstract Observable<? extends ResBase> fetchPage(PtrParamInfo info, String page, String pageSize);
}
