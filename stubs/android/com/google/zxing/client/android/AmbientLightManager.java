// Stand-in for ZXing's Android ambient light manager (com.google.zxing.client.android, not served): there is
// no light sensor, so it never switches the torch.
package com.google.zxing.client.android;

import android.content.Context;

import com.google.zxing.client.android.camera.CameraManager;

public final class AmbientLightManager {
    public AmbientLightManager(Context context) {
    }

    public void start(CameraManager cameraManager) {
    }

    public void stop() {
    }
}
