/*
 * Binds the place-search view and its model to the base presenter and adds no requests or state of
 * its own.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.lanlatro.epark.near.contract.NearSearchContract;
import com.lanlatro.epark.near.model.NearSearchModel;
import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * 地点搜索
 */
public class NearSearchPresenter extends BasePresenter<NearSearchContract.NearSearchView, NearSearchModel> {

    public NearSearchPresenter(Activity activity, NearSearchContract.NearSearchView view, NearSearchModel model) {
        super(activity, view, model);
    }
}
