/*
 * Turns the torch of the first camera that reports a flash on or off.
 */
package com.lanlatro.epark.util.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * 手电筒：相机的闪光灯
 */
public class FlashlightHelper {

    /** Throws IllegalStateException when the light can't be switched on (no flash, camera busy); off never throws. */
    public void switchFlashlight(Context context, boolean on) {
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cm.getCameraIdList()) {
                // Only the first camera with a flash is switched; the loop stops there.
                if (Boolean.TRUE.equals(cm.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cm.setTorchMode(id, on);
                    return;
                }
            }
            // With no flash, off simply returns; on throws, and that exception is itself caught
            // below and rethrown wrapped, so callers see an IllegalStateException either way.
            if (on) throw new IllegalStateException("no flash");
        } catch (Exception e) {
            if (on) throw new IllegalStateException(e);
        }
    }
}
