/*
 * Runs the camera permission flow for BarCodeScannerFragment through the PermissionsDispatcher
 * helpers. requestCameraWithCheck takes one of three paths. If the permission is already held, it
 * calls onCameraPermissionGranted at once. If a rationale should be shown, it gives the fragment a
 * request object to proceed with or cancel. Otherwise it asks the system directly. The system's
 * answer comes back through onCameraPermissionResult, which maps it onto the fragment's granted,
 * denied or never-ask-again callbacks.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BarCodeScannerPermissions {
	private static final String[] CAMERA_PERMISSIONS = new String[] { "android.permission.CAMERA" };
	/**
	 * Ties the system's answer to this flow: onCameraPermissionResult acts only when it receives
	 * this same value back, and any other code falls through to the default branch.
	 */
	private static final int REQUEST_CAMERA = 13;

	private BarCodeScannerPermissions() {
	}

	static void requestCameraWithCheck(BarCodeScannerFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
			target.onCameraPermissionGranted();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
			target.onCameraRationale(new BarCodeScannerCameraRequest(target));
		} else {
			target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}
	}

	static void onCameraPermissionResult(BarCodeScannerFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAMERA:
				// When the target SDK is below M, the current permission state is checked directly
				// rather than trusting grantResults, and a still-missing camera permission is
				// reported as a denial.
				if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
						&& !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
					target.onCameraPermissionDenied();
				} else if (PermissionUtils.verifyPermissions(grantResults)) {
					target.onCameraPermissionGranted();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
					target.onCameraNeverAskAgain();
				} else {
					target.onCameraPermissionDenied();
				}
			default:
				break;
		}
	}

	private static final class BarCodeScannerCameraRequest implements PermissionRequest {
		/**
		 * Held weakly so a pending rationale does not keep the fragment reachable; both callbacks
		 * do nothing once it has been collected.
		 */
		private final WeakReference<BarCodeScannerFragment> weakTarget;

		private BarCodeScannerCameraRequest(BarCodeScannerFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			BarCodeScannerFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}

		@Override
		public void cancel() {
			BarCodeScannerFragment target = weakTarget.get();
			if (target == null) return;
			target.onCameraPermissionDenied();
		}
	}
}
