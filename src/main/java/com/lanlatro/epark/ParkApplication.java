/*
 * Starts the app process by setting up, in order, the configuration file, the map SDK, the HTTP
 * client, analytics, crash handling and helper utilities. It keeps itself in a static field so
 * other code can reach it through getInstance. exitApp shuts the app down by clearing the parking
 * flag, stopping the update service and killing the process.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.SDKInitializer;
import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.helper.HelperManager;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.CrashHandler;
import com.umeng.analytics.MobclickAgent;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import evsarex.lanlatro.com.ecarutils.Utils.UtilsManager;

public class ParkApplication extends Application {

    /**
     * Process-wide mutable value shared by all callers; it starts empty.
     */
    public static String token = "";

    private static ParkApplication instance = null;

    /**
     * Returns null until onCreate has run.
     */
    public static ParkApplication getInstance() {
        return instance;
    }

    /**
     * The service is stopped and the activity finished before the process is killed, because
     * nothing runs after the kill.
     */
    public void exitApp(Activity activity) {
        ParkingPresenter.isParking = false;
        MobclickAgent.onKillProcess(this);
        activity.stopService(new Intent(this, UpdateService.class));
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // The instance is set first, so init code below that calls getInstance gets this object.
        instance = this;

        ConfigManager.getInstance().init(this, R.raw.configure);

        SDKInitializer.initialize(this);

        // Each timeout is 20000 ms.
        new HttpConfig.Builder()
                .setContext(ParkApplication.this)
                .setEnabled(true)
                .setKey(AppConfig.ENCODED_KEY_2)
                .setReadTimeout(20000)
                .setConnectTimeout(20000)
                .setWriteTimeout(20000)
                .setLogEnabled("development".equals(AppConfig.BUILD_TYPE))
                .build();
        MobclickAgent.setDebugMode(AppConfig.isDebugFlag);
        MobclickAgent.openActivityDurationTrack(false);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // The handler gets its context first and then replaces the thread's default
        // uncaught-exception handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        HelperManager.getInstance().init();

        UtilsManager.init(RxBus.getDefault(), this);
    }

}
