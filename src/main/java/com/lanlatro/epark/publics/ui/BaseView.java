/*
 * The four calls every screen answers, so presenters can show and end loading dialogs and post
 * toasts.
 */
package com.lanlatro.epark.publics.ui;

import android.content.Context;

/**
 * 所有界面共有的提示：加载框与Toast。
 */
public interface BaseView {
    void showLoading(Context context, String msg);

    void stopLoading();

    void dismissLoading();

    void showToast(String msg);
}
