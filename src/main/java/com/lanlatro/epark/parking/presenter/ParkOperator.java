package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.lanlatro.epark.activity.manage.home.HomeParkItem;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.util.ToastUtil;

/**
 * 首页停车卡片上的操作：锁车/解锁、详情、无记录提示。
 */
public class ParkOperator {
    private final Activity activity;
    private final HomeParkItem item;

    public ParkOperator(Activity activity, HomeParkItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void switchLock(String orderid, String orderlock) {
    }

    public void showDetail(ResTimeInfo info) {
    }

    public void onNoRecordClick(String msg) {
        ToastUtil.show(activity, msg);
    }
}
