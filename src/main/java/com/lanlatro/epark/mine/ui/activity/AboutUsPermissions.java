package com.lanlatro.epark.mine.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime-permission helper for AboutUsNewActivity. A grant leads to callPhone; a refusal leads to
 * onPermissionDenied or onNeverAskAgain.
 */
final class AboutUsPermissions {
    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The literal 4 in the request and result calls must stay equal to this code, or
     * handlePermissionResult ignores the result.
     */
    private static final int REQUEST_STORAGE = 4;

    private AboutUsPermissions() {
    }

    static void requestStoragePermission(AboutUsNewActivity dialcustomproageTarget) {
        if (PermissionUtils.hasSelfPermissions(dialcustomproageTarget, PERMISSIONS_STORAGE)) {
            dialcustomproageTarget.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(dialcustomproageTarget, PERMISSIONS_STORAGE)) {
            dialcustomproageTarget.showRationale(new AboutUsPermissionRequest(dialcustomproageTarget));
        } else {
            // No rationale is due here, so ask directly. The answer comes back through
            // handlePermissionResult.
            ActivityCompat.requestPermissions(dialcustomproageTarget, PERMISSIONS_STORAGE, 4);
        }
    }

    static void handlePermissionResult(AboutUsNewActivity dialcustomproageTarget, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // Below target SDK 23 the grant results are not relied on, and the actual
                // permission state decides. This check must stay first.
                if (PermissionUtils.getTargetSdkVersion(dialcustomproageTarget) < 23 && !PermissionUtils.hasSelfPermissions(dialcustomproageTarget, PERMISSIONS_STORAGE)) {
                    dialcustomproageTarget.onPermissionDenied();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    dialcustomproageTarget.callPhone();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(dialcustomproageTarget, PERMISSIONS_STORAGE)) {
                    dialcustomproageTarget.onNeverAskAgain();
                    return;
                } else {
                    dialcustomproageTarget.onPermissionDenied();
                    return;
                }
            // Other request codes are ignored.
            default:
                return;
        }
    }

    private static final class AboutUsPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep the activity alive. Both callbacks do nothing
         * once it has been collected.
         */
        private final WeakReference<AboutUsNewActivity> weakTarget;

        private AboutUsPermissionRequest(AboutUsNewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AboutUsNewActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, AboutUsPermissions.PERMISSIONS_STORAGE, 4);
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
