/*
 * Routes GuideActivity's storage-permission request through the runtime-permission flow.
 * requestStoragePermissionWithCheck either calls straight through, shows the rationale, or asks
 * the system. The activity must forward its permission result to onRequestPermissionsResult, which
 * sorts the answer into a grant, a refusal or never-ask. Read and write storage are always asked
 * for together under request code 0.
 */
package com.lanlatro.epark.login.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime-permission helper for GuideActivity. A grant leads to requestStoragePermission; a
 * refusal leads to onStorageDenied or onStorageNeverAsk.
 */
final class GuideActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQUESTSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int REQUEST_REQUESTSTORAGEPERMISSION = 0;

    private GuideActivityPermissionsDispatcher() {
    }

    static void requestStoragePermissionWithCheck(GuideActivity target) {
        // Both permissions must already be held for the direct call; holding only one of them
        // still leads to a request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
            target.requestStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
            // proceed on this request asks the system, and cancel counts as a refusal.
            target.showStorageRationale(new RequestStoragePermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
        }
    }

    static void onRequestPermissionsResult(GuideActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTSTORAGEPERMISSION:
                // For apps targeting below API 23 the grant array is not relied on; the current
                // permission state decides, and a missing permission counts as a refusal.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
                    target.onStorageDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestStoragePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTSTORAGEPERMISSION)) {
                    target.onStorageNeverAsk();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class RequestStoragePermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel do nothing once the activity is gone.
         */
        private final WeakReference<GuideActivity> weakTarget;

        private RequestStoragePermissionPermissionRequest(GuideActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GuideActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGEPERMISSION, REQUEST_REQUESTSTORAGEPERMISSION);
            }
        }

        @Override
        public void cancel() {
            GuideActivity target = weakTarget.get();
            if (target != null) {
                target.onStorageDenied();
            }
        }
    }
}
