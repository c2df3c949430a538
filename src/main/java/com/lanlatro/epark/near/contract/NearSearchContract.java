/*
 * Declares the place search view, which adds nothing to BaseView.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

/**
 * 地点搜索
 */
public interface NearSearchContract {

    interface NearSearchView extends BaseView {
    }
}
