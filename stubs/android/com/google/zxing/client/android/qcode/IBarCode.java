// Stand-in for the scanner's callback interface (com.google.zxing.client.android.qcode, not served).
package com.google.zxing.client.android.qcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public interface IBarCode {
    Handler getHandler();

    CameraManager getCameraManager();

    void handleDecode(Result result, Bitmap barcode, float scaleFactor);
}
