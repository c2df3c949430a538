/*
 * Handles the actions on a home parking card: toggling the lock through ParkingRepository, a
 * dialog with the stay details, and a toast when there is no record. There is no view, so null is
 * passed to the network transformer and subscriber. The card item is updated only after the server
 * accepts a lock change.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.activity.manage.home.HomeParkItem;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.main.request.ParkingRepository;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;

import java.util.Locale;

/**
 * 首页停车卡片上的操作：锁车/解锁、详情、无记录提示。
 */
public class ParkOperator {
    private final Activity activity;
    private final HomeParkItem item;
    private final ParkingRepository repository = new ParkingRepository();
    private DialogHelper dialogHelper;

    public ParkOperator(Activity activity, HomeParkItem item) {
        this.activity = activity;
        this.item = item;
    }

    /** Asks the server for the other lock state ("1" locked, else unlocked); the card follows its answer. */
    public void switchLock(String orderid, String orderlock) {
        // "1" becomes "0"; anything else, null included, becomes "1".
        final String newLock = "1".equals(orderlock) ? "0" : "1";
        repository.switchLock(orderid, newLock)
                .compose(NetworkTransformers.<ResBase>transformer(true, null))
                .subscribe(new BaseSubscriber<ResBase>(activity, null) {
                    @Override
                    protected void onSuccess(ResBase data) {
                        // The card is changed only here, after success, so a failed request leaves
                        // its lock state as it was.
                        item.setLockState(false, newLock);
                        ToastUtil.show(activity, "1".equals(newLock) ? "已锁车" : "已解锁");
                    }
                });
    }

    public void showDetail(ResTimeInfo info) {
        // A negative time counts as 0. The time is read as seconds, e.g. 3725 gives 3725/3600 = 1,
        // 3725/60%60 = 2, 3725%60 = 5, shown as "01:02:05".
        long s = Math.max(0, info.time);
        String text = "泊位：" + info.berthcode + "\n车牌：" + info.carNum + "\n路段：" + info.ploname
                + "\n已停：" + String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                + "\n费用：" + MoneyUtils.formatMoney(info.payprice) + "元";
        // Created on first use and then reused for every later detail.
        if (dialogHelper == null) dialogHelper = new DialogHelper(activity);
        dialogHelper.showDialog(text, "停车详情", null, true);
    }

    public void onNoRecordClick(String msg) {
        ToastUtil.show(activity, msg);
    }
}
