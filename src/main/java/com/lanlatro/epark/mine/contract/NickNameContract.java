/*
 * Declares the nickname screen's view, which only has to show a message string.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

public interface NickNameContract {

    interface IView extends BaseView {
        void showMsg(String msg);
    }
}
