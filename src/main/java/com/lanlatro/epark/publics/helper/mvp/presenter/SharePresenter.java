/*
 * Shows a success toast through the view, then finishes the hosting activity. The model is typed
 * Object and nothing here reads it.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;

import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.ui.BaseView;

/**
 * 微信分享的回调页：分享成功时提示并关闭。
 */
public class SharePresenter extends BasePresenter<BaseView, Object> {

    public SharePresenter(Activity activity, BaseView view, Object model) {
        super(activity, view, model);
    }

    public void onShareSuccess() {
        mView.showToast("分享成功");
        mActivity.finish();
    }
}
