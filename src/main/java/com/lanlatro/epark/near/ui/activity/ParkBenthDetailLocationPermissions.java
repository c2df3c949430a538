/*
 * Runs the location permission flow for ParkBenthDetailActivity. requestLocation does one of three
 * things: it calls back at once, it offers a rationale, or it asks the system.
 * onLocationPermissionResult maps the system's answer to one of the activity's callbacks. Both ask
 * with request code REQUEST_LOCATION, and the activity must pass its permission result to
 * onLocationPermissionResult for the flow to finish.
 */
package com.lanlatro.epark.near.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ParkBenthDetailLocationPermissions {

    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_LOCATION = 8;

    private ParkBenthDetailLocationPermissions() {
    }

    /**
     * If the permission is already granted, locateWithPermission runs at once. When a rationale
     * should be shown, the activity gets a request object, and a later call to its proceed or
     * cancel decides the outcome.
     */
    static void requestLocation(ParkBenthDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateWithPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                target.showLocationRationale(new ParkBenthDetailLocationPermissions.LocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }
    }

    /**
     * Other request codes are ignored. Below target SDK M the grant array is not relied on, and
     * the live permission check decides. Otherwise a grant starts locating, and a denial with no
     * rationale left means never ask again. Any other denial counts as a plain denial.
     */
    static void onLocationPermissionResult(ParkBenthDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:

                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * The reference is weak, so a rationale left pending does not keep the activity alive.
         * proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<ParkBenthDetailActivity> weakTarget;

        private LocationPermissionRequest(ParkBenthDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ParkBenthDetailActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }

        @Override
        public void cancel() {
            ParkBenthDetailActivity target = this.weakTarget.get();
            if (target != null) {
                target.onLocationDenied();
            }
        }
    }
}
