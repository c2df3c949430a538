package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the app's screens.
 */
public class ActivityNavigator {
    private static Context appContext;

    /** Keeps the application context and readies the image loader that the lists use. */
    public static void init(Context context) {
        if (context == null) return;
        appContext = context.getApplicationContext();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        }
    }

    public static void start(Activity activity, Class<? extends Activity> target) {
        start(activity, target, null);
    }

    public static void start(Activity activity, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) intent.putExtras(bundle);
        if (target == MainActivity.class) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Back to the home screen, closing the screens above it. */
    public static void backToHome() {
        Context context = com.lanlatro.epark.ParkApplication.getInstance();
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** 去停车：打开快速停车，berthCode 为空时由用户输入泊位。 */
    public static void toPark(Activity activity, String berthCode) {
        Intent intent = new Intent(activity, FastParkActivity.class);
        intent.putExtra("data", berthCode);
        activity.startActivity(intent);
    }

    /** Starts target with the bundle's extras; a requestCode above 0 starts it for a result. */
    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) intent.putExtras(bundle);
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
        else activity.startActivity(intent);
    }
}
