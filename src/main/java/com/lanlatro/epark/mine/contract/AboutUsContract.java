/*
 * Declares the view of the about-us screen, which needs nothing beyond BaseView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

public interface AboutUsContract {

    interface IView extends BaseView {
    }
}
