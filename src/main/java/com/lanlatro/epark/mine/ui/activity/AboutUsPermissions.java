/*
 * Sends the storage-permission request for AboutUsNewActivity down one of three paths. If the
 * permissions are already held, the update starts at once. If a rationale should be shown, the
 * activity gets a PermissionRequest to proceed or cancel. Otherwise the system dialog opens. The
 * activity must pass its permission callback to handlePermissionResult, which turns the outcome
 * into startUpdate, onPermissionDenied or onNeverAskAgain.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime-permission helper for AboutUsNewActivity. A grant leads to startUpdate; a refusal leads to
 * onPermissionDenied or onNeverAskAgain.
 */
final class AboutUsPermissions {
    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The same code is used when asking and when handling the answer, so results carrying any
     * other code are ignored.
     */
    private static final int REQUEST_STORAGE = 4;

    private AboutUsPermissions() {
    }

    static void requestStoragePermission(AboutUsNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.startUpdate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
            target.showRationale(new AboutUsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    static void handlePermissionResult(AboutUsNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // For apps targeting below API 23, the permissions actually held decide the
                // outcome rather than grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
                    target.onPermissionDenied();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startUpdate();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                    target.onNeverAskAgain();
                    return;
                } else {
                    target.onPermissionDenied();
                    return;
                }
            default:
                return;
        }
    }

    private static final class AboutUsPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending request from holding the activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<AboutUsNewActivity> weakTarget;

        private AboutUsPermissionRequest(AboutUsNewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AboutUsNewActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, AboutUsPermissions.PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }
        }

        @Override
        public void cancel() {
            AboutUsNewActivity target = this.weakTarget.get();
            if (target != null) {
                target.onPermissionDenied();
            }
        }
    }
}
