package com.lanlatro.epark.publics.helper.mvp.model;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Observable;

/**
 * Model of a list that ListPresenter loads page by page.
 */
public abstract class BaseModel extends BaseRequest {

    /** One page of the list, filtered by info; page counts from 1. The answer is a ResBaseList. */
    public abstract Observable<? extends ResBase> fetchProviderTypes(PtrParamInfo info, String page, String pageSize);
}
