package com.lanlatro.epark.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lanlatro.epark.http.mode.ResTimeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车计时服务：每秒给每条停车记录加一秒，并广播整个列表（ParkTimeService 接收）与每一条记录
 * （RoadTimeService 按位置接收）。
 */
public class UpdateService extends Service {
    public static final String ACTION_ALL = "com.lanlatro.epark.pub.times.acition.one.all.items.changesaas";
    public static final String ACTION_ROAD = "com.lanlatro.epark.pub.times.acition.one.all.roadsaas";
    public static final String EXTRA_DATA = "data";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ResTimeInfo> timeInfos = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (ResTimeInfo info : timeInfos) {
                info.second++;
                info.time = info.second;
            }
            broadcast();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("service", 0) == 1) {
            List<ResTimeInfo> list = (List<ResTimeInfo>) intent.getSerializableExtra("timeInfos");
            timeInfos = list == null ? new ArrayList<ResTimeInfo>() : list;
            for (ResTimeInfo info : timeInfos) info.time = info.second;
            handler.removeCallbacks(tick);
            broadcast();
            handler.postDelayed(tick, 1000);
        }
        return START_NOT_STICKY;
    }

    private void broadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.sendBroadcast(new Intent(ACTION_ALL).putExtra(EXTRA_DATA, (Serializable) new ArrayList<>(timeInfos)));
        for (int i = 0; i < timeInfos.size(); i++) {
            lbm.sendBroadcast(new Intent(ACTION_ROAD + i).putExtra(EXTRA_DATA, timeInfos.get(i)));
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
