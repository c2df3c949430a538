/*
 * Does one of two jobs, chosen by the intent's extras. A start with "service" set to 1 and a
 * "timeInfos" list replaces the records and broadcasts them at once. It then runs a main-thread
 * tick that adds one second to each record every 1000 ms and broadcasts again. A start with
 * EXTRA_URL downloads the package on a new thread and toasts the outcome. onDestroy stops the
 * tick.
 */
package com.lanlatro.epark.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.lanlatro.epark.http.mode.ResTimeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 停车计时服务：每秒给每条停车记录加一秒，并广播整个列表（ParkTimeService 接收）与每一条记录
 * （RoadTimeService 按位置接收）。也下载新版本的安装包（EXTRA_URL）。
 */
public class UpdateService extends Service {
    public static final String ACTION_ALL = "com.lanlatro.epark.pub.times.acition.one.all.items.changesaas";
    /**
     * Record i goes out under this action with i appended; for example, the first record goes
     * under ACTION_ROAD + "0".
     */
    public static final String ACTION_ROAD = "com.lanlatro.epark.pub.times.acition.one.all.roadsaas";
    public static final String EXTRA_DATA = "data";
    /** 新版本安装包的地址：下载到 getExternalFilesDir(null)/FILE_APK */
    public static final String EXTRA_URL = "url";
    public static final String FILE_APK = "update.apk";

    /**
     * Main looper, so the tick, the broadcasts and the result toasts all run on the main thread,
     * and timeInfos is only touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<ResTimeInfo> timeInfos = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (ResTimeInfo info : timeInfos) {
                // time is copied from second after the increment; for example, second 59 becomes
                // 60 and time becomes 60.
                info.second++;
                info.time = info.second;
            }
            broadcast();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does neither job.
        if (intent != null && intent.getIntExtra("service", 0) == 1) {
            List<ResTimeInfo> list = (List<ResTimeInfo>) intent.getSerializableExtra("timeInfos");
            // A missing list becomes an empty one, so the tick still runs and broadcasts an empty
            // list.
            timeInfos = list == null ? new ArrayList<ResTimeInfo>() : list;
            for (ResTimeInfo info : timeInfos) info.time = info.second;
            // Any pending tick is cancelled first, so a second start never leaves two ticks
            // running.
            handler.removeCallbacks(tick);
            broadcast();
            handler.postDelayed(tick, 1000);
        } else if (intent != null && intent.hasExtra(EXTRA_URL)) {
            download(intent.getStringExtra(EXTRA_URL));
        }
        // START_NOT_STICKY means that once the system kills the service, it stays stopped until
        // the next startService.
        return START_NOT_STICKY;
    }

    private void download(final String url) {
        // The app's external files dir when there is one, the internal files dir otherwise.
        final File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = "新版本下载完成";
                // Every download writes the same file name and replaces the previous package.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(new File(dir, FILE_APK))) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; data moves in
                    // 8192-byte chunks.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (IOException e) {
                    // Any IOException, including one in the middle of the copy, gives the failure
                    // toast; what was already written stays in the file.
                    msg = "新版本下载失败";
                }
                final String text = msg;
                // The toast is posted to the main handler because this thread has no looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UpdateService.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private void broadcast() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        // Copied into an ArrayList so the extra is Serializable, whatever list type the start
        // intent supplied.
        lbm.sendBroadcast(new Intent(ACTION_ALL).putExtra(EXTRA_DATA, (Serializable) new ArrayList<>(timeInfos)));
        for (int i = 0; i < timeInfos.size(); i++) {
            lbm.sendBroadcast(new Intent(ACTION_ROAD + i).putExtra(EXTRA_DATA, timeInfos.get(i)));
        }
    }

    @Override
    public void onDestroy() {
        // Stops the one-second loop, which would otherwise keep reposting itself.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
