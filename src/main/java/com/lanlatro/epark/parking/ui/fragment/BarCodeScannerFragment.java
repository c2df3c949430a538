/*
 * Runs a camera QR scan and an album-image decode. Both paths read the "orderid" parameter from
 * the decoded text and pass it to ScanPresenter.loadOrder. onResume asks for camera permission;
 * once granted, onStartCamera starts scanning at most once per start/stop cycle. The camera opens
 * in initCamera, called from startScanning or from surfaceCreated, whichever runs when both the
 * manager and the surface exist. Frame results reach handleDecode and then resultCallback, where
 * presenter.isDecoding() blocks further results until it is cleared. onPause and onDestroy stop
 * the camera by nulling cameraManager, so a second stop only logs.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlatro.epark.parking.contract.ScanView;
import com.lanlatro.epark.parking.helper.QrDecoder;
import com.lanlatro.epark.parking.helper.TaskExecutor;
import com.lanlatro.epark.parking.presenter.ScanPresenter;
import com.lanlatro.epark.parking.ui.activity.BarCodeScannerActivity;
import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.image.BitmapLoader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.qcode.BarCodeScannerHandler;
import com.google.zxing.client.android.qcode.IBarCode;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 二维码扫描
 *
 */
@RuntimePermissions
public class BarCodeScannerFragment extends BasisFragment<ScanPresenter> implements SurfaceHolder.Callback,
        ScanView.ScanViewCallback, IBarCode {
    private static final String TAG = BarCodeScannerFragment.class.getSimpleName();
    /**
     * Parameter name passed to PhoneUtils.getUrlParam on both the camera path and the album path;
     * an empty lookup result counts as a failed scan.
     */
    public static final String ORDER_ID = "orderid";

    /**
     * Applied to both channels of the scanvoice player in initBeep; MediaPlayer volumes run from
     * 0.0 to 1.0, so this is a tenth of full scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    //震动时间
    private static final long VIBRATE_DURATION = 200L;

    //自定义view
    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    //相机预览
    @Bind(R.id.preview_view)
    SurfaceView surfaceView;
    //识别框
    @Bind(R.id.captureCropLayout)
    RelativeLayout rlCaptureCrop;
    //扫描线
    @Bind(R.id.captureScanLine)
    ImageView captureScanLine;
    //闪光灯
    @Bind(R.id.iv_lamp)
    CheckBox iv_lamp;
    //相册
    @Bind(R.id.iv_album)
    CheckBox ivAlbum;
    /**
     * Hint strip that startScanning makes visible and stopScan hides (GONE), so it shows only
     * while a scan is running.
     */
    @Bind(R.id.ll_scaning_tip)
    LinearLayout llScaningTip;

    /**
     * Built in initCamera once the camera has opened, then quit and nulled in stopScan. While it
     * is null, getHandler returns null, requestDecode only stores results and
     * restartPreviewDelayed does nothing.
     */
    private BarCodeScannerHandler decodeHandler;
    private InactivityTimer inactivityTimer;


    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. startScanning reads it to decide
     * whether it must open the camera itself or wait for surfaceCreated.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    /**
     * Mirrors the lamp checkbox; the click listener in initView reads it to choose between turning
     * the light on and turning it off.
     */
    private boolean torchOn;
    private MediaPlayer mediaPlayer;
    /**
     * startScanning clears this when the ringer is not in normal mode. initBeep then builds no
     * player, and playBeepAndVibrate plays no sound.
     */
    private boolean playBeep;
    /**
     * Stays false until startScanning sets it, so no vibration happens before the first scan
     * start.
     */
    private boolean vibrate;

    /**
     * Non-null only between startScanning and stopScan. setTorch and initCamera skip the camera
     * while it is null, and stopScan treats null as "already stopped".
     */
    private CameraManager cameraManager;
    private AmbientLightManager ambientLightManager;
    private BeepManager beepManager;
    /**
     * Holds a result given to requestDecode while no handler exists, so it can be sent once a
     * handler is built; cleared after each send.
     */
    private Result lastResult;

    @Override
    public Handler getHandler() {
        return decodeHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * handleDecode hands each frame result to this; registerResultCallback installs the one
     * implementation used by this fragment.
     */
    public interface ResultCallback {
        void onResult(Result result);
    }

    private ResultCallback resultCallback;
    private Result decodeResult;
    /**
     * The message code that links the worker in scanImage to albumHandler; albumHandler ignores
     * every other code.
     */
    public final int MSG_DECODE = 0x00010002;
    TaskExecutor executor = new TaskExecutor();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_barcode_scan;
    }

    @Override
    public void initPresenter() {
        presenter = new ScanPresenter(getActivity(), this, null);
    }

    @Override
    protected void initData() {
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());
        ambientLightManager = new AmbientLightManager(getActivity());
    }

    @Override
    public void initView(View view) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reset before the holder callback is added, so the first surfaceCreated counts as a new
        // surface and tries to open the camera.
        hasSurface = false;

        surfaceHolder = this.surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        // With readAgain set to false, the XML defaults are written only if they were never
        // applied before, so values the user has already changed are kept.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);

        // The checkbox starts unchecked to match torchOn, which starts as false.
        iv_lamp.setChecked(false);
        iv_lamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (torchOn) {
                    turnOffLight();
                    MobclickAgent.onEvent(getActivity(), "turnOffLight");

                } else {
                    MobclickAgent.onEvent(getActivity(), "turnOnLight");
                    turnOnLight();
                }
            }
        });
        ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "tabIdeAlbumCode");


                Intent intent = new Intent(getActivity(), LocalPhotoSelectorActivity.class);
                // Started from the host activity rather than the fragment, so the REQUEST_ALBUM
                // result goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, BarCodeScannerActivity.REQUEST_ALBUM);
            }
        });

        TitleBarHelper.setBackground(getActivity(), rlCaptureCrop, R.drawable.parking_scan_ic_frame,
                getActivity().getTheme());
        // The callback must be in place before any frame result arrives; startScanning installs it
        // again each time it runs.
        registerResultCallback();
        startScanLineAnimation();
        afterInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the decoding lock left by an earlier result, so frame results are accepted
        // again when the screen returns.
        presenter.setDecoding(false);
        // Checks or requests CAMERA. When the permission is granted, onCameraPermissionGranted
        // runs, and it starts the camera through onStartCamera.
        BarCodeScannerPermissions.requestCameraWithCheck(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause. onStopCamera also clears cameraStarted, so the
        // next onResume can start scanning again.
        onStopCamera(null);
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        // onPause always runs before onDestroy and has already nulled cameraManager, so this stop
        // normally just logs and returns.
        this.onStopCamera(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 注册返回值
     */
    private void registerResultCallback() {
        setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // While an order is loading, later results are ignored entirely: no sound, no
                // parsing.
                if (!presenter.isDecoding()) {
                    playBeepAndVibrate();
                    resultText = result.toString();
                    String orderId = PhoneUtils.getUrlParam(resultText, ORDER_ID);
                    // A result with no order id leaves the lock off, so scanning goes on and the
                    // next decoded frame gets its chance.
                    if (TextUtils.isEmpty(orderId)) {
                        showMessage(" 扫描失败,请重新扫描!");
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "finishScanning");
                    presenter.loadOrder(orderId);
                    // Set after loadOrder. It blocks later frames until onResume or a failed album
                    // decode clears it.
                    presenter.setDecoding(true);
                }

            }
        });
    }

    /**
     * Guard for onStartCamera, so repeated start events don't run startScanning twice;
     * onStopCamera clears it.
     */
    boolean cameraStarted;

    /**
     * Order matters here: cameraManager must exist before turnOffLight (setTorch skips a null
     * manager), before the viewfinder receives it and before initCamera. If the surface is not
     * ready yet, surfaceCreated opens the camera later.
     */
    public void startScanning() {
        registerResultCallback();

        if (cameraManager == null) {
            cameraManager = new CameraManager(getActivity());
        }
        turnOffLight();
        viewfinderView.setCameraManager(cameraManager);

        // Drop any stale handler and result. initCamera builds a new handler once the camera is
        // open.
        decodeHandler = null;
        decodeResult = null;
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        }


        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        ToastUtil.showDebug(System.currentTimeMillis() + "  3");
        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn off the sound; vibration is still switched on
        // below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
        setScanTipVisible(true);
    }

    /**
     * Returns early while cameraManager is null, so a repeated stop only logs.
     */
    public void stopScan(Object event) {
        if (cameraManager == null) {
            Log.e(TAG, "stopScan: scan already stopped");
            return;
        }
        if (decodeHandler != null) {
            // The handler is quit and nulled before the driver closes, so getHandler returns null
            // from here on.
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        // The light is turned off while cameraManager is still set; once it is nulled, setTorch
        // would skip the camera.
        turnOffLight();
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();

        cameraManager.closeDriver();
        cameraManager = null;

        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        setScanTipVisible(false);
    }

    /**
     * 扫描线平移动画
     */
    private void startScanLineAnimation() {
        // 扫描线
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, -0.90f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, -0.90f,
                Animation.RELATIVE_TO_PARENT, 0.90f);
        // 扫描线速度动画
        animation.setDuration(1500);
        // 持续循环动画
        animation.setRepeatCount(-1);
        // Y runs from -0.90 to +0.90 of the parent's height. For a 500 px tall parent, the line
        // moves from -450 px to +450 px at constant speed every 1500 ms, repeating without end. X
        // moves by less than one pixel.
        animation.setInterpolator(new LinearInterpolator());
        captureScanLine.setAnimation(animation);

    }

    //<editor-fold desc="RX事件">
    public interface RxTags {
        String START_CAMERA = "startCamera";
        String STOP_CAMERA = "stopCamera";
        String SCAN_IMAGE = "scanImage";
    }

    private void setScanTipVisible(boolean visible) {
        llScaningTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @RxBusReact(clazz = Object.class, tag = RxTags.START_CAMERA)
    public void onStartCamera(Object event) {
        if (!cameraStarted) {
            startScanning();
            cameraStarted = true;
        }
    }

    @RxBusReact(clazz = Object.class, tag = RxTags.STOP_CAMERA)
    public void onStopCamera(Object event) {
        // This stops unconditionally; stopScan itself returns early when nothing is running.
        stopScan(null);
        cameraStarted = false;
    }
    //</editor-fold>

    //<editor-fold desc="照明功能">
    public void turnOnLight() {
        // torchOn and the checkbox change even with no camera open; only the hardware call inside
        // setTorch is skipped.
        torchOn = true;
        iv_lamp.setChecked(true);
        setTorch(true);
    }

    public void turnOffLight() {
        torchOn = false;
        iv_lamp.setChecked(false);
        setTorch(false);
    }

    public void setTorch(boolean newSetting) {
        if (null != cameraManager) {
            try {
                // Any exception from the camera is caught here and reported to the user as missing
                // camera permission instead of being thrown on.
                cameraManager.setTorch(newSetting);

            } catch (Exception e) {
                e.printStackTrace();
                showMessage("相机权限未允许");
            }
        }
    }

    //</editor-fold>

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    private String resultText;

    /**
     * With no handler, the given result, even null, replaces lastResult. With a handler, a
     * non-null result replaces lastResult, a stored result is sent as message 2, and lastResult is
     * cleared in both cases. initCamera passes null, so only a result stored earlier is sent.
     */
    private void requestDecode(Bitmap bmp, Result result) {
        if (decodeHandler == null) {
            lastResult = result;
        } else {
            if (result != null) {
                lastResult = result;
            }
            if (lastResult != null) {
                // message code handled by BarCodeScannerHandler
                Message msg = Message.obtain(decodeHandler, 2, lastResult);
                decodeHandler.sendMessage(msg);
            }
            lastResult = null;
        }
    }

    /**
     * SurfaceView
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ToastUtil.showDebug("surfaceCreated");
        // The null holder is only logged here. initCamera below then throws IllegalStateException
        // for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation tries to open the camera. If startScanning has not run yet,
        // cameraManager is null and initCamera just logs. startScanning later sees hasSurface true
        // and opens the camera itself.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ToastUtil.showDebug("surfaceDestroyed");
        // Cleared so that the next startScanning waits for surfaceCreated instead of opening the
        // camera on a destroyed surface.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ToastUtil.showDebug("surfaceChanged");
    }


    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        decodeResult = rawResult;
        // Only results that come with a frame bitmap go on to the beep, the drawing, the callback
        // and the restart.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
            drawResultPoints(barcode, scaleFactor, rawResult);
            ToastUtil.showInfo(decodeResult.toString());
            if (resultCallback != null) {
                // resultCallback applies the decoding lock and the order-id check. The preview
                // restart below is scheduled 500 ms later whether or not the result was accepted.
                resultCallback.onResult(rawResult);
            }
            //success, do nothing and continue preview in 500ms
            restartPreviewDelayed(500);
        }
    }

    /**
     * Draws on the frame bitmap itself. Two points give a 4 px line; four points of a UPC-A or
     * EAN-13 code give two lines at the Paint's default hairline width; any other count gives 10
     * px dots. Coordinates are scaled, so (200, 80) with scaleFactor 1.5 is drawn at (300, 120).
     */
    private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_points));
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4 && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A ||
                    rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
                drawLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    if (point != null) {
                        canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                    }
                }
            }
        }
    }

    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        // A result point may be null; the line is then skipped.
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // The camera is opened only when a manager exists and is not yet open. Any other case,
        // including a surfaceCreated that comes before startScanning, goes to the warning log.
        if (cameraManager != null && !cameraManager.isOpen()) {
            try {
                ToastUtil.showDebug(System.currentTimeMillis() + "  4");
                cameraManager.openDriver(surfaceHolder);
                ToastUtil.showDebug(System.currentTimeMillis() + "  5");

                // An existing handler is kept. On success, requestDecode then sends any result
                // stored while no handler existed.
                if (null == decodeHandler) {
                    decodeHandler = new BarCodeScannerHandler(this, cameraManager, viewfinderView);
                }
                requestDecode(null, null);
                ToastUtil.showDebug(System.currentTimeMillis() + "  6");

            } catch (IOException ioe) {
                // No handler is created and nothing is decoded, so the user is told.
                Log.w(TAG, ioe);
                ToastUtil.show("请检查相机权限或是否被占用");
            } catch (RuntimeException e) {
                // 该异常是由于用户没有允许权限导致的，不影响其他使用
                ToastUtil.show("相机权限未允许。可在设置-权限管理重新授权");
            }

            ToastUtil.showDebug(System.currentTimeMillis() + "  7");
        } else {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
        }
    }

    public void restartPreviewDelayed(long delayMillis) {
        // Does nothing while no handler exists, for example after stopScan.
        if (decodeHandler != null) {
            // message code handled by BarCodeScannerHandler
            decodeHandler.sendEmptyMessageDelayed(5, delayMillis);
        }
    }

    private void initBeep() {
        // The player is built at most once, and only when sound is enabled. If the raw resource
        // fails to load, mediaPlayer goes back to null and playBeepAndVibrate stays silent.
        if (playBeep && mediaPlayer == null) {
            // While this activity is shown, the volume keys adjust the music stream, which is the
            // stream the beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.scanvoice);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 本地选择二维码
     */
    @RxBusReact(clazz = String.class, tag = RxTags.SCAN_IMAGE)
    public void scanImage(final String imagePath) {
        ToastUtil.show("正在识别二维码...");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks frame results while the chosen image is being decoded.
                presenter.setDecoding(true);
                resultText = null;
                final Bitmap bitmap = BitmapLoader.loadBitmap(imagePath);
                try {
                    // Only decoding is inside the try. A decode failure leaves resultText null,
                    // and the finally block still posts MSG_DECODE, so the lock is released below.
                    resultText = QrDecoder.decode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message message = Message.obtain();
                    message.what = MSG_DECODE;
                    // albumHandler reads the resultText field, not msg.obj.
                    message.obj = resultText;
                    albumHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that constructs the fragment.
     */
    Handler albumHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DECODE:
                    String orderId = PhoneUtils.getUrlParam(resultText, ORDER_ID);
                    // If an id is found, the lock stays on, the order loads and the camera stops.
                    // If not, the lock is released so camera scanning can accept results again.
                    if (!TextUtils.isEmpty(orderId)) {
                        MobclickAgent.onEvent(getActivity(), "finishIdeAlbumCode");
                        presenter.setDecoding(true);
                        playBeepAndVibrate();
                        presenter.loadOrder(orderId);
                        onStopCamera(null);
                    } else {
                        ToastUtil.show("未能识别出二维码");
                        presenter.setDecoding(false);
                        decoding = false;
                    }
                    break;
            }
        }
    };

    boolean decoding;


    /**
     * 声音
     */
    private void playBeepAndVibrate() {
        // Sound plays only when playBeep stayed true and initBeep actually produced a player.
        if (playBeep && null != mediaPlayer) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Rewinds the beep to its start after each playback.
            mp.seekTo(0);
        }
    };

    //<editor-fold desc="权限">
    @NeedsPermission(Manifest.permission.CAMERA)
    void onCameraPermissionGranted() {
        ToastUtil.showDebug("permi---getPermission");
        try {
            // Any exception from starting the camera is reported as a missing camera permission.
            onStartCamera(null);
        } catch (Exception e) {
            showMessage("相机权限未允许");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void onCameraRationale(PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        // Continues the system permission request at once, without showing any explanation first.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    protected void onCameraPermissionDenied() {
        // Denial only shows a debug toast. The camera stays closed until the next onResume asks
        // again.
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");

    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to BarCodeScannerPermissions, which calls whichever annotated
        // method matches the outcome.
        BarCodeScannerPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }


    //</editor-fold>
}
