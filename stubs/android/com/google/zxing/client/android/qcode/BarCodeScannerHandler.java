// Stand-in for the scanner's decode loop (com.google.zxing.client.android.qcode, not served): decodes the
// camera stand-in's frames with the zxing core library. Messages: 1 a frame, 2 decoded (obj Result), 5 restart
// the preview (asks for a frame only when the camera has a new one).
package com.google.zxing.client.android.qcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

public final class BarCodeScannerHandler extends Handler {
    private static final int FRAME = 1, DECODED = 2, RESTART = 5;
    private final IBarCode barCode;
    private final CameraManager camera;
    private final ViewfinderView viewfinder;
    private Bitmap decodedFrame;

    public BarCodeScannerHandler(IBarCode barCode, CameraManager camera, ViewfinderView viewfinder) {
        super(Looper.getMainLooper());
        this.barCode = barCode;
        this.camera = camera;
        this.viewfinder = viewfinder;
        camera.startPreview();
        camera.requestPreviewFrame(this, FRAME);
        viewfinder.drawViewfinder();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FRAME) {
            decode((Bitmap) msg.obj);
        } else if (msg.what == DECODED) {
            barCode.handleDecode((Result) msg.obj, decodedFrame, 1f);
        } else if (msg.what == RESTART) {
            if (camera.hasNewFrame()) camera.requestPreviewFrame(this, FRAME);
            viewfinder.drawViewfinder();
        }
    }

    private void decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            decodedFrame = frame;
            obtainMessage(DECODED, result).sendToTarget();
        } catch (NotFoundException e) {
            // no code in this frame: the next one comes with a restart
        }
    }

    public void quitSynchronously() {
        camera.stopPreview();
        removeMessages(FRAME);
        removeMessages(DECODED);
        removeMessages(RESTART);
    }
}
