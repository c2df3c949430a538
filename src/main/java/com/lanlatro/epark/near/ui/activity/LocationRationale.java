/*
 * Shows a dialog explaining why location permission is needed. Its confirm button closes the
 * dialog and opens this app's page in the system settings, where the user can grant the
 * permission. Only the confirm button gets a listener here.
 */
package com.lanlatro.epark.near.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.lanlatro.epark.view.CommonDialog;

/**
 * 说明为何需要定位权限，并可去系统设置里打开
 */
final class LocationRationale {

    /**
     * Private, so the class is used only through the static show method.
     */
    private LocationRationale() {
    }

    static void show(final Activity activity) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.show();
        dialog.setMessage("查看路线和导航需要定位权限，请在设置中允许应用获取位置信息");
        dialog.setCancelText("取消");
        dialog.setConfirmText("去设置");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings screen starts, so it is gone when
                // the user returns.
                dialog.dismiss();
                // A "package" URI with this app's package name makes the settings intent open this
                // app's details page.
                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)));
            }
        });
    }
}
