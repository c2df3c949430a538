/*
 * Maps each about-us entry to a server-configured page by key. The manual, aboutapp and wechat
 * keys are each passed to the inherited openPage of ConfigPagePresenter.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.lanlatro.epark.mine.contract.AboutUsContract;
import com.lanlatro.epark.mine.model.AboutUsModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ConfigPagePresenter;

/**
 * 关于我们：操作手册、关于App、微信公众号，各是一个服务器配置的页面。
 */
public class AboutUsPresenter extends ConfigPagePresenter {

    public AboutUsPresenter(Activity activity, AboutUsContract.IView view, AboutUsModel model) {
        super(activity, view, model);
    }

    public void openManual() {
        openPage("manual");
    }

    public void openAboutApp() {
        openPage("aboutapp");
    }

    public void openWechat() {
        openPage("wechat");
    }
}
