/*
 * Robolectric tests that drive scanning a parking code and paying the fee it shows, end to end
 * against the test server seeded with JSON orders. picture draws a QR code into a temporary PNG.
 * Images answers media store queries with those PNG paths, and pickFromAlbum sets them before it
 * opens the album and taps the first row. The camera test instead puts a PNG path under a
 * preference key that the scanner reads as its frame. Images.paths is static, so every call
 * overwrites it for every later query. The media permission and the provider must be in place
 * before the album opens.
 */
package com.lanlatro.epark;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.BarCodeScannerActivity;
import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.parking.ui.fragment.BarCodeScannerFragment;
import com.lanlatro.epark.pub.bj.wxapi.WXPayEntryActivity;
import com.lanlatro.epark.pub.yanan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.iwgang.countdownview.CountdownView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 8 and 11: scanning a parking code from an album picture or the camera; paying a lot fee that it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppRun {
    /**
     * One unpaid order o7 for user u2, entered at RecordsTest.T0 with billstate 1; the album test
     * expects its secname and berthcode joined as "宝塔路(A01003)" on the detail screen.
     */
    static final String DATA = "{\"orders\":[{\"orderid\":\"o7\",\"userId\":\"u2\",\"carplate\":\"陕J54321\",\"secname\":\"宝塔路\","
            + "\"berthcode\":\"A01003\",\"intime\":" + RecordsTest.T0 + ",\"duration\":\"30\",\"shouldpay\":\"4\",\"billstate\":1}]}";

    /** A PNG file showing a QR code of the text, or a blank one for null. */
    static String picture(String text) throws Exception {
        // The image is 240 by 240 pixels, the same size the matrix is asked for, so each matrix
        // cell maps to exactly one pixel.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // For null an empty 240 square BitMatrix is used, whose get is false everywhere, so the
        // picture is plain white and holds no code.
        BitMatrix m = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            // Set cells become black (0) and all others white (0xFFFFFF); x runs across and y
            // down, matching the argument order of BitMatrix.get.
            for (int y = 0; y < 240; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        // The path is what goes into Images.paths or the camera preference; deleteOnExit removes
        // the file when the JVM ends.
        File f = File.createTempFile("scan", ".png");
        f.deleteOnExit();
        ImageIO.write(image, "png", f);
        return f.getPath();
    }

    /** The device's media store: its images are the given files. */
    public static class Images extends ContentProvider {
        /**
         * Static, so the provider instance created by Robolectric and the test helpers see the
         * same array; the empty default makes every query return an empty cursor.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column, the file path of an image, is offered. The uri, projection,
            // selection and sort are ignored, so every query returns all paths in array order.
            MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) images.addRow(new Object[]{p});
            return images;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready once Robolectric creates it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report zero rows, so
         * only query carries data.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps the home screen's scan entry and follows the started scanner; every test here reaches
     * the scanner this way.
     */
    static BarCodeScannerActivity openScanner(MainActivity main) {
        main.findViewById(R.id.tx_home_scan).performClick();
        return follow(main, BarCodeScannerActivity.class);
    }

    /** The album button, then the picture of that row in the device's image list. */
    static void pickFromAlbum(BarCodeScannerActivity scanner, String... paths) {
        // Set before the album is opened, because the album lists whatever the provider returns
        // when it queries.
        Images.paths = paths;
        scanner.findViewById(R.id.iv_album).performClick();
        LocalPhotoSelectorActivity album = follow(scanner, LocalPhotoSelectorActivity.class);
        ListView list = (ListView) album.findViewById(R.id.lv_photos);
        texts(list);
        // Position 0 is tapped, so only the first path passed in is ever chosen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        back(album, scanner);
    }

    @Test
    public void anAlbumPictureWithAnOrderOpensItsDetailsAndOneWithoutACodeSaysSo() throws Exception {
        // Seeds the server with DATA, whose order o7 is the one the first picture names.
        startServer(DATA);
        Application app = RuntimeEnvironment.getApplication();
        // The album reads images only with this permission; the provider registered under
        // MediaStore.AUTHORITY below is what its queries reach.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
        BarCodeScannerActivity scanner = openScanner(StartTest.openApp());

        // The code's query carries orderid=o7, matching DATA, so the scanner should open that
        // order's details.
        pickFromAlbum(scanner, picture("https://pay.example.cn/scan?orderid=o7&from=lot"));
        waitFor(() -> PayTest.startedNext(scanner, "ScanParkDetailActivity"));
        ScanParkDetailActivity detail = follow(scanner, ScanParkDetailActivity.class);
        // Waits because the details load from the server asynchronously; the place text is secname
        // with the berthcode in brackets.
        waitFor(() -> texts(detail.findViewById(R.id.tx_scan_place)).contains("宝塔路(A01003)"));
        assertTrue(texts(detail.findViewById(R.id.tx_scan_plate)).contains("陕J54321"));
        // The details are finished and the test steps back so the same scanner takes the second
        // pick.
        detail.finish();
        back(detail, scanner);

        // A blank picture holds no code, so only the recognition-failure toast should follow.
        pickFromAlbum(scanner, picture(null));
        waitFor(() -> ShadowToast.showedToast("未能识别出二维码"));
        // settle lets any pending work run before checking that no detail screen was started after
        // the toast.
        settle();
        assertFalse(PayTest.startedNext(scanner, "ScanParkDetailActivity"));
    }

    @Test
    public void aCameraCodeWithoutAnOrderAsksToScanAgainAndTheNextFrameIsRead() throws Exception {
        // Same data as the album test. This time the code reaches the scanner as a camera frame.
        startServer(DATA);
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted and the ringer is silenced before the scanner opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The scanner reads its frame from the picture path under this preference key. This first
        // code holds only a berth and no orderid, so the rescan toast is expected.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preferences_camera_frame", picture("https://pay.example.cn/scan?berth=A01003")).commit();
        BarCodeScannerActivity scanner = openScanner(StartTest.openApp());
        // The scanning fragment sits in fl_scan_container.
        BarCodeScannerFragment scan = (BarCodeScannerFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_scan_container);
        // The fragment's surface callback is called directly with the preview view's holder, which
        // starts the frame reading in this test.
        scan.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        waitFor(() -> ShadowToast.showedToast(" 扫描失败,请重新扫描!"));

        // The frame is swapped for a code with orderid=o7. Idling the main looper for 500 ms lets
        // the scanner read again and pick up the new frame.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preferences_camera_frame", picture("https://pay.example.cn/scan?orderid=o7")).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> PayTest.startedNext(scanner, "ScanParkDetailActivity"));
    }

    /** Scans the order's code from the album; once its detail shows that amount, taps its pay button. */
    static ScanParkDetailActivity scanToPay(BarCodeScannerActivity scanner, String orderId, String amount) throws Exception {
        // Each call builds a fresh picture naming the given order and picks it from the album.
        pickFromAlbum(scanner, picture("https://pay.example.cn/scan?orderid=" + orderId));
        waitFor(() -> PayTest.startedNext(scanner, "ScanParkDetailActivity"));
        ScanParkDetailActivity detail = follow(scanner, ScanParkDetailActivity.class);
        // Waits until the shown fee contains the expected amount, so the pay button is tapped only
        // on a loaded order.
        waitFor(() -> texts(detail.findViewById(R.id.tx_scan_should_pay)).contains(amount));
        detail.findViewById(R.id.btn_scan_pay).performClick();
        return detail;
    }

    @Test
    public void aLotFeeDueIsPaidFromTheBalanceWithTheLeavingCountdownAndAShortBalanceLeavesItToTheChannel() throws Exception {
        // Order o8 for u1 ran exactly one hour (outtime is T0 plus 3600000 ms), with shouldpay
        // "0", shouldpayfee "5", freeminutes 10 and billstate 3.
        String fee = "{\"orderid\":\"o8\",\"userId\":\"u1\",\"carplate\":\"陕J54321\",\"secname\":\"中心停车场\",\"berthcode\":\"B02\",\"intime\":"
                + RecordsTest.T0 + ",\"outtime\":" + (RecordsTest.T0 + 3600000) + ",\"shouldpay\":\"0\",\"shouldpayfee\":\"5\",\"freeminutes\":10,\"billstate\":3}";
        // u1 starts with balance 20. The second order is o8 with its id changed to o9 and the
        // quoted "5" changed to "30"; only shouldpayfee has that value, so o9's fee is 30.
        startServer("{\"users\":[" + SignInTest.user("u1", "13800000001", "123456", ",\"balance\":20") + "],\"orders\":["
                + fee + "," + fee.replace("o8", "o9").replace("\"5\"", "\"30\"") + "]}");
        // The album setup is the same as in the first test; signing in follows, since paying draws
        // on u1's balance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
        MainActivity main = StartTest.openApp();
        SignInTest.signIn(main, "13800000001", "123456");
        BarCodeScannerActivity scanner = openScanner(main);
        // A fee of 5 is shown as "￥5.00".
        ScanParkDetailActivity detail = scanToPay(scanner, "o8", "￥5.00");
        PayActivity<?> pay = follow(detail, PayActivity.class);
        // The pay screen shows balance 20 as "20.00元" once it has loaded.
        waitFor(() -> texts(pay.findViewById(R.id.balance_money_tv)).contains("20.00元"));
        assertEquals("￥5.00", ((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString());
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> PayTest.startedNext(pay, "PayResultCountDownActivity"));
        PayResultCountDownActivity result = follow(pay, PayResultCountDownActivity.class);
        assertTrue(texts(result.findViewById(R.id.tx_countdown_state)).contains("支付成功"));
        // The leaving countdown must be under ten minutes, the order's freeminutes value, by at
        // most ten seconds (590000 < left ≤ 600000 ms).
        long left = ((CountdownView) result.findViewById(R.id.cv_pay_result_countdown)).getRemainTime();
        assertTrue(left > 590_000 && left <= 600_000);
        // Balance 20 minus fee 5 leaves 15 at the server, and o8's paystate becomes "1".
        assertEquals(15, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
        assertEquals("1", row("orders", "orderid", "o8").get("paystate").getAsString());
        // Closing the result and stepping back through pay and detail returns to the same scanner
        // for the second order.
        result.findViewById(R.id.btn_countdown_done).performClick();
        back(result, pay);
        back(pay, detail);
        back(detail, scanner);

        // The fee of 30 exceeds the balance of 15 that remains after the first payment.
        PayActivity<?> rest = follow(scanToPay(scanner, "o9", "￥30.00"), PayActivity.class);
        waitFor(() -> texts(rest.findViewById(R.id.balance_money_tv)).contains("15.00元"));
        // The channel row shows fee 30 minus balance 15, that is "15.00元".
        assertEquals("15.00元", ((TextView) rest.findViewById(R.id.we_money_tv)).getText().toString());
        rest.findViewById(R.id.pay_btn).performClick();
        // Paying opens the WeChat entry activity; the result screen then reports failure.
        PayTest.weChatOpens(WXPayEntryActivity.class);
        waitFor(() -> PayTest.startedNext(rest, "PayResultCountDownActivity"));
        assertTrue(texts(follow(rest, PayResultCountDownActivity.class).findViewById(R.id.tx_countdown_state)).contains("支付失败"));
        // After the failed channel payment the balance is still 15 and o9 has no paystate at all.
        assertEquals(15, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
        assertEquals(null, row("orders", "orderid", "o9").get("paystate"));
    }
}
