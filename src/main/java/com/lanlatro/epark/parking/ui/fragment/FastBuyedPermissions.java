/*
 * Gates FastBuyedFragment's openFlashlight call behind the camera permission.
 * requestCameraWithCheck opens the flashlight at once when the permission is held. Otherwise it
 * either offers a rationale request the fragment can proceed with or cancel, or asks the system.
 * onCameraPermissionResult then turns the system's answer into openFlashlight, onCameraDenied or
 * onCameraNeverAskAgain.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FastBuyedPermissions {
	private static final String[] CAMERA_PERMISSIONS = new String[] { "android.permission.CAMERA" };
	/**
	 * Must be the same in requestPermissions and onCameraPermissionResult; results with any other
	 * code are ignored.
	 */
	private static final int REQUEST_CAMERA = 14;

	private FastBuyedPermissions() {
	}

	static void requestCameraWithCheck(FastBuyedFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
			target.openFlashlight();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
			target.showCameraRationale(new FastBuyedCameraRequest(target));
		} else {
			target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}
	}

	static void onCameraPermissionResult(FastBuyedFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAMERA:
				// When the target SDK is below M, grantResults is not consulted first, and a
				// permission that is still missing is reported through onCameraDenied.
				if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
						&& !PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
					target.onCameraDenied();
				} else if (PermissionUtils.verifyPermissions(grantResults)) {
					target.openFlashlight();
				} else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
					target.onCameraNeverAskAgain();
				} else {
					target.onCameraDenied();
				}
			default:
				break;
		}
	}

	private static final class FastBuyedCameraRequest implements PermissionRequest {
		private final WeakReference<FastBuyedFragment> weakTarget;

		private FastBuyedCameraRequest(FastBuyedFragment target) {
			this.weakTarget = new WeakReference<>(target);
		}

		@Override
		public void proceed() {
			FastBuyedFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}

		@Override
		public void cancel() {
			FastBuyedFragment target = weakTarget.get();
			if (target == null) return;
			target.onCameraDenied();
		}
	}
}
