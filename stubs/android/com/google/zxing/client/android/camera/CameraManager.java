// Stand-in for ZXing's Android camera manager (com.google.zxing.client.android.camera, not served): there is
// no camera device; its preview frames are the image file that the default preference "preferences_camera_frame" names.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {
    public static final String KEY_FRAME = "preferences_camera_frame";
    private final Context context;
    private boolean open;
    private boolean previewing;
    private String lastFrame;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens the "camera": fails like a missing camera while the setting names no readable image. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // The holder is ignored; ZXing's manager opens the device camera and shows its preview on
        // this surface.
        if (frameFile() == null) throw new IOException("no camera");
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = previewing = false;
    }

    public synchronized void startPreview() {
        previewing = open;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /** There is no torch. */
    public synchronized void setTorch(boolean on) {
    }

    /** Sends the current frame (a mutable Bitmap) to the handler as message {@code what}. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        File f = frameFile();
        if (!previewing || f == null) return;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inMutable = true;
        Bitmap frame = null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
            frame = BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            // unreadable: no frame
        }
        lastFrame = f.getPath() + f.lastModified();
        // ZXing's manager sends the raw preview bytes, with the width and height in arg1 and arg2;
        // this sends a decoded Bitmap, or nothing when decoding fails.
        if (frame != null) handler.obtainMessage(what, frame).sendToTarget();
    }

    /** Whether the named image is another one than the last frame handed out. */
    public synchronized boolean hasNewFrame() {
        File f = frameFile();
        return f != null && !(f.getPath() + f.lastModified()).equals(lastFrame);
    }

    private File frameFile() {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FRAME, "");
        File f = new File(path);
        return path.isEmpty() || !f.isFile() ? null : f;
    }
}
