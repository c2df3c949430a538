/*
 * Static helpers that build intents and start screens, plus a two-button dialog. start and
 * backToHome open MainActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance comes
 * forward and the screens above it close. init readies the image loader once with the application
 * context.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts the app's screens.
 */
public class ActivityNavigator {
    /**
     * Set by init.
     */
    private static Context appContext;

    /** Keeps the application context and readies the image loader that the lists use. */
    public static void init(Context context) {
        // A null context leaves everything unset.
        if (context == null) return;
        appContext = context.getApplicationContext();
        // Initialised only once; later calls keep the first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        }
    }

    public static void start(Activity activity, Class<? extends Activity> target) {
        start(activity, target, null);
    }

    /**
     * bundle may be null. The target is compared by class identity, so subclasses of MainActivity
     * get no extra flags.
     */
    public static void start(Activity activity, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) intent.putExtras(bundle);
        if (target == MainActivity.class) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        // requestCode 0 means a plain start.
        startActivity(activity, target, null, 0);
    }

    /** Leaves the screen, as the back key does. */
    public static void goBack(Activity activity) {
        activity.finish();
    }

    /** Back to the home screen, closing the screens above it. */
    public static void backToHome() {
        // Uses the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK. This lets it
        // run with no activity at hand.
        Context context = com.lanlatro.epark.ParkApplication.getInstance();
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void startForResult(Activity activity, Class<? extends Activity> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) intent.putExtras(bundle);
        // requestCode is passed as given and comes back in onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The action of one showDialog button; passing null makes the button only close the dialog.
     */
    public interface OnClickCallback {
        void onClick();
    }

    /** A message with an OK and a Cancel button; empty button texts read 确定 / 取消. */
    public static void showDialog(Activity activity, String msg, final OnClickCallback ok, final OnClickCallback cancel,
                                  boolean cancelable, String okText, String cancelText) {
        // With cancelable false, neither the back key nor a touch outside closes the dialog; only
        // a button does.
        new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ok != null) ok.onClick();
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancel != null) cancel.onClick();
                    }
                }).show();
    }

    /** 去停车：打开快速停车，berthCode 为空时由用户输入泊位。 */
    public static void toPark(Activity activity, String berthCode) {
        Intent intent = new Intent(activity, FastParkActivity.class);
        // The berth code goes into the extra "data" even when it is null or empty.
        intent.putExtra("data", berthCode);
        activity.startActivity(intent);
    }

    /** Starts target with the bundle's extras; a requestCode above 0 starts it for a result. */
    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) intent.putExtras(bundle);
        // For example, requestCode 5 starts for a result, while 0 or a negative code starts
        // normally.
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
        else activity.startActivity(intent);
    }
}
