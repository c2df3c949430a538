/*
 * Base for parts that receive live parking records. initHandler builds a Handler, and initService
 * passes it to a ParkTimeService started with a fixed action name; messages with arg1 == 1 pass
 * their obj to the subclass's onDataChanged. initHandler must run before initService, or the
 * service is created with a null handler. countParkSpaces tallies a record list into roadside and
 * parking-lot counts.
 */
package com.lanlatro.epark.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.service.ParkTimeService;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

public abstract class AbstractCountManager {

    protected ParkTimeService service;
    protected Handler handler;

    protected void initHandler(Activity activity) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    onDataChanged(msg.obj);
                    ToastUtil.debug("AbstractManagerCount +solveTimeCountChange");
                } else if (msg.arg1 == 2) {
                    // arg1 == 2 carries an Integer code in obj and is only logged; other arg1
                    // values are ignored.
                    ToastUtil.debug("AbstractManagerCount +solveDataError" + (Integer) msg.obj);
                }
            }
        };
    }


    protected abstract void onDataChanged(Object data);

    protected void initService(Activity activity) {
        service = new ParkTimeService(handler);
        service.start(activity, "com.lanlatro.epark.pub.times.acition.one.all.items.changesaas");
    }

    protected void stopService(Activity activity) {
        if (service != null)
            service.stop();
    }


    protected HomeControllSizeInfo countParkSpaces(List<ResTimeInfo> list) {
        // Example: parktype values "1", "2", "1" give sizeRoadSide 2 and sizeParkLot 1; any value
        // other than "1", null included, counts as a lot. A null or empty list returns the info
        // built from (0, 0).
        HomeControllSizeInfo info = new HomeControllSizeInfo(0, 0);
        if (list == null || list.size() == 0)
            return info;

        for (int i = 0, len = list.size(); i < len; i++) {
            ResTimeInfo parkInfo = list.get(i);
            if ("1".equals(parkInfo.parktype)) {
                //路边
                ++info.sizeRoadSide;
            } else {
                //路外
                ++info.sizeParkLot;
            }
        }
        return info;
    }


}
