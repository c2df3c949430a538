/*
 * Tests the records tab under Robolectric against the server started by startServer. It covers
 * road and lot parking records with paging and detail screens, the arrears detail, a plate's
 * unpaid orders for paying for someone else, and contribution records. It also covers the no-data
 * views shown when signed out or when the server fails. openRecords, page and pull are shared with
 * PayTest to reach the tab, select a pager page and simulate a pull gesture. Fixtures are JSON
 * strings built around T0, so every shown time can be asserted exactly.
 */
package com.lanlatro.epark;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.parking.ui.activity.StopRecordOneActivity;
import com.lanlatro.epark.parking.ui.activity.StopRecordOneLotActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the records tab - parking records, arrears, paying for someone else, contributions. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppRun {
    static final long T0 = 1767225600000L; // 2026-01-01 00:00 in the test JVM (UTC)

    /** Opens the app signed in as u1 and goes to the records tab. */
    static MainActivity openRecords() throws Exception {
        // Stored before the app opens, so it starts signed in as u1.
        UserPrefs.getInstance().put("userId", "u1");
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.rb_main_record).performClick();
        settle();
        // Texts are collected between the two settle calls for effect only; the result is dropped.
        texts(main.findViewById(R.id.vp_record));
        settle();
        return main;
    }

    /** The root view of the records tab's page. */
    static View page(MainActivity main, int i) throws Exception {
        // The tab's pages are children of the fragment tagged record, so they are found through
        // its child fragment manager.
        Fragment records = main.getSupportFragmentManager().findFragmentByTag("record");
        // The tab is clicked only when page i is not already current.
        if (i != ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_record)).getCurrentItem()) {
            ((ViewGroup) main.findViewById(R.id.ll_record_tabs)).getChildAt(i).performClick();
            texts(main.findViewById(R.id.vp_record));
            settle();
        }
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<item id>; this
        // throws a NullPointerException if page i was never created.
        return records.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_record + ":" + i).getView();
    }

    /** A finger dragging the list down (refresh) or up (load more) past the start or end. */
    public static void pull(PullToRefreshBase<?> ptr, boolean down) {
        long t = SystemClock.uptimeMillis();
        float y = 300, d = down ? 1 : -1;
        // Four events at x = 100, ten milliseconds apart: down at y = 300, moves of 20 and 150,
        // and release 300 pixels away. The motion runs downward to 600 for a refresh or upward to
        // 0 for load more.
        float[] ys = {y, y + 20 * d, y + 150 * d, y + 300 * d};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
    }

    /**
     * Builds one record: systype 3 is a road record at 人民路, any other systype a lot at 中心停车场. The
     * berth is "10" followed by i and the plate ends in i mod 10, so i = 0 and i = 20 both give
     * 鄂A12340. Record i enters i days after T0, billing starts 15 minutes later, and it leaves 95
     * minutes after entry. The amounts are 8 reduced to 6.4 at 8折, with 1.6 off.
     */
    static String record(String user, String systype, int i) {
        return "{\"userId\":\"" + user + "\",\"systype\":\"" + systype + "\",\"parkingarea\":\"" + ("3".equals(systype) ? "人民路" : "中心停车场")
                + "\",\"berthcode\":\"10" + i + "\",\"carplate\":\"鄂A1234" + (i % 10) + "\",\"duration\":\"95\",\"billduration\":\"80\","
                + "\"intime\":" + (T0 + i * 86400000L) + ",\"billstart\":" + (T0 + i * 86400000L + 900000) + ",\"outtime\":" + (T0 + i * 86400000L + 5700000)
                + ",\"shouldpay\":\"8\",\"actualpay\":\"6.4\",\"discountrate\":\"8\",\"discountprice\":\"1.6\",\"paymethod\":\"1\",\"paymentway\":\"1\"}";
    }

    @Test
    public void roadAndLotTabsPageThroughTheUsersRecordsAndOpenTheirDetail() throws Exception {
        StringBuilder records = new StringBuilder();
        // Twelve road records and one lot record (i = 20) for u1, plus one road record for u2 that
        // u1 must never see.
        for (int i = 0; i < 12; i++) records.append(record("u1", "3", i)).append(',');
        records.append(record("u1", "1", 20)).append(',').append(record("u2", "3", 30));
        startServer("{\"stopRecords\":[" + records + "]}");
        MainActivity main = openRecords();

        PullToRefreshBase<?> road = (PullToRefreshBase<?>) page(main, 0).findViewById(R.id.stop_ptr_listview);
        ListView list = (ListView) road.getRefreshableView();
        // First page: ten records plus one further adapter item.
        waitFor(() -> list.getAdapter().getCount() == 1 + 10);
        texts(list);
        // Scrolls to the last row, so the upward pull below counts as pulling past the end.
        list.setSelection(list.getCount() - 1);
        texts(list);
        pull(road, false);
        // The second page brings the remaining two road records, and refreshing has ended.
        waitFor(() -> list.getAdapter().getCount() == 1 + 12);
        assertFalse(road.isRefreshing());

        list.setSelection(0);
        texts(list);
        // Position 1 is record i = 0: berth 100, plate 鄂A12340, 80 billed minutes shown as
        // 1小时20分钟, and 8.00 at 8折 with 1.60 off.
        list.performItemClick(list.getChildAt(1), 1, 1);
        StopRecordOneActivity one = follow(main, StopRecordOneActivity.class);
        List<String> shown = texts(one.findViewById(R.id.park_record_view));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("人民路(100)", "鄂A12340", "1小时20分钟",
                "2026-01-01 00:00:00", "2026-01-01 01:35:00", "6.40", "原价8.00元", "8.00元", "8折", "-1.60元")));

        // Pulling down reloads from the first page, back to ten records.
        pull(road, true);
        waitFor(() -> list.getAdapter().getCount() == 1 + 10);

        PullToRefreshBase<?> lot = (PullToRefreshBase<?>) page(main, 1).findViewById(R.id.stop_ptr_listview);
        ListView lotList = (ListView) lot.getRefreshableView();
        // The lot tab lists only u1's single lot record; its detail shows the full 95 minutes,
        // 1小时35分钟.
        waitFor(() -> lotList.getAdapter().getCount() == 1 + 1);
        texts(lotList);
        lotList.performItemClick(lotList.getChildAt(1), 1, 1);
        StopRecordOneLotActivity lotOne = follow(main, StopRecordOneLotActivity.class);
        shown = texts(lotOne.findViewById(R.id.park_record_view));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("中心停车场 (鄂A 12340)", "1小时35分钟", "钱包支付", "6.40")));
    }

    /**
     * o1 is u1's order in arrears, with 1440 arrears minutes shown as 24小时0分钟. o2 and o3 are u2's
     * unpaid orders on 鄂B54321, and o3 is still parked (billstate 1, no outtime). o4 on the same
     * plate is already paid, so the plate search lists two rows.
     */
    static final String ORDERS = "{\"orders\":["
            + "{\"orderid\":\"o1\",\"userId\":\"u1\",\"carplate\":\"鄂A11111\",\"secname\":\"人民路\",\"berthcode\":\"1008\",\"intime\":" + T0
            + ",\"outtime\":" + (T0 + 7200000) + ",\"duration\":\"120\",\"arrearstime\":\"1440\",\"shouldpay\":\"10\",\"billstate\":3,\"arrearid\":\"a1\"},"
            + "{\"orderid\":\"o2\",\"userId\":\"u2\",\"carplate\":\"鄂B54321\",\"secname\":\"解放路\",\"berthcode\":\"2001\",\"intime\":" + T0
            + ",\"outtime\":" + (T0 + 3600000) + ",\"duration\":\"1小时\",\"shouldpay\":\"4\",\"billstate\":3},"
            + "{\"orderid\":\"o3\",\"userId\":\"u2\",\"carplate\":\"鄂B54321\",\"secname\":\"解放路\",\"berthcode\":\"2002\",\"intime\":" + (T0 + 86400000)
            + ",\"duration\":\"30分钟\",\"shouldpay\":\"2\",\"billstate\":1},"
            + "{\"orderid\":\"o4\",\"userId\":\"u2\",\"carplate\":\"鄂B54321\",\"secname\":\"解放路\",\"berthcode\":\"2003\",\"intime\":" + T0
            + ",\"duration\":\"10分钟\",\"shouldpay\":\"1\",\"billstate\":3,\"paystate\":\"1\"}]}";

    @Test
    public void arrearsShowTheUnpaidOrderOrTheNoDataView() throws Exception {
        startServer(ORDERS);
        MainActivity main = openRecords();
        main.findViewById(R.id.tx_record_arrears).performClick();
        BackPayDetailsActivityNew arrears = follow(main, BackPayDetailsActivityNew.class);
        waitFor(() -> arrears.findViewById(R.id.view_has_backs).getVisibility() == View.VISIBLE);
        List<String> shown = texts(arrears.findViewById(R.id.view_has_backs));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("人民路(1008)", "o1",
                "2026-01-01 00:00   至\n2026-01-01 02:00", "10.00元", "2小时0分钟", "24小时0分钟")));
        // Having arrears hides the no-data view.
        assertEquals(View.GONE, arrears.findViewById(R.id.view_no_backs).getVisibility());

        synchronized (server.state()) {
            // Marking every order paid leaves nothing in arrears; the arrears screen is then
            // opened afresh, so it asks again.
            for (JsonElement o : server.state().list("orders")) o.getAsJsonObject().addProperty("paystate", "1");
        }
        main.findViewById(R.id.tx_record_arrears).performClick();
        BackPayDetailsActivityNew none = follow(main, BackPayDetailsActivityNew.class);
        waitFor(() -> none.findViewById(R.id.view_no_backs).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.view_has_backs).getVisibility());
        assertTrue(texts(none.findViewById(R.id.view_no_backs)).contains("暂无欠费记录"));
    }

    @Test
    public void payingForSomeoneElseListsThePlatesUnpaidOrdersAndOpensOne() throws Exception {
        startServer(ORDERS);
        MainActivity main = openRecords();
        View payOther = page(main, 2);
        EditText plate = (EditText) payOther.findViewById(R.id.et_pay_other_plate_search);
        RecyclerView orders = ((PullToRefreshBase<RecyclerView>) payOther.findViewById(R.id.pay_other_ptr_listview)).getRefreshableView();

        // One character short: rejected with a toast before any request is sent.
        plate.setText("鄂B5432");
        plate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertTrue(ShadowToast.showedToast("请输入正确的车牌号"));
        assertFalse(server.requests().contains("getUnpaidOrderList"));

        // Lowercase letters are accepted; the detail later shows the plate in capitals.
        plate.setText("鄂b54321");
        plate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        List<String> shown = texts(orders);
        // o2 shows its amount, while o3, still parked, shows its elapsed 30 minutes instead.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("解放路2001", "￥4.00", "解放路2002", "正在停车  已停30分钟")));

        // Row 0 is o2; its detail shows the out time one hour after T0 and the 4 owed.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScanParkDetailActivity detail = follow(main, ScanParkDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tx_scan_plate)).length() > 0);
        shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "代人缴费", "解放路(2001)", "鄂B54321", "2026-01-01 01:00", "￥4.00")));
    }

    @Test
    public void contributionRecordsPageTenAtATime() throws Exception {
        StringBuilder c = new StringBuilder();
        // Twelve contributions for u1 with price i on day 10 + i, plus one for u2 that must not be
        // listed.
        for (int i = 1; i <= 12; i++) {
            c.append("{\"userId\":\"u1\",\"sectionname\":\"人民路\",\"berthcode\":\"").append(100 + i)
                    .append("\",\"applytime\":\"2026-01-").append(10 + i).append("\",\"price\":\"").append(i).append("\"},");
        }
        c.append("{\"userId\":\"u2\",\"sectionname\":\"解放路\",\"berthcode\":\"1\",\"applytime\":\"2026-01-01\",\"price\":\"1\"}");
        startServer("{\"contributions\":[" + c + "]}");
        MainActivity main = openRecords();
        View contribution = page(main, 3);
        PullToRefreshBase<RecyclerView> ptr = (PullToRefreshBase<RecyclerView>) contribution.findViewById(R.id.ptr_rv);
        RecyclerView rv = ptr.getRefreshableView();
        // Pages hold ten: contributions 1 to 10, starting with berth 101 at 1.00元.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, contribution.findViewById(R.id.tx_contribute_tips).getVisibility());
        assertTrue(texts(rv).containsAll(java.util.Arrays.asList("人民路(101)", "2026-01-11", "1.00元")));

        // Scrolls to the last loaded row before pulling up, so the pull loads the remaining two.
        rv.scrollToPosition(9);
        texts(rv);
        pull(ptr, false);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        texts(rv);
        // A pull past the twelfth row finds nothing more: the toast says so and the count stays
        // 12.
        pull(ptr, false);
        settle();
        assertTrue(ShadowToast.showedToast("没有更多数据了"));
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedOrFailedPageShowsWhyInTheNoDataView() throws Exception {
        startServer("{}");
        // No userId is stored, so the app opens signed out.
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.rb_main_record).performClick();
        settle();
        texts(main.findViewById(R.id.vp_record));
        View road = page(main, 0);
        // Signed out, the road page shows the sign-in prompt in its no-data layout and hides the
        // list.
        waitFor(() -> road.findViewById(R.id.stopDetail_linear).getVisibility() == View.VISIBLE);
        assertTrue(texts(road.findViewById(R.id.stopDetail_linear)).contains("请先登录"));
        assertEquals(View.GONE, road.findViewById(R.id.stop_ptr_listview).getVisibility());

        // From here the server fails its requests, so the contribution page shows the
        // network-failure text and hides its tips.
        server.setBroken(true);
        View contribution = page(main, 3);
        waitFor(() -> contribution.findViewById(R.id.list_no_data).getVisibility() == View.VISIBLE);
        assertTrue(texts(contribution.findViewById(R.id.list_no_data)).contains("网络不给力"));
        assertEquals(View.GONE, contribution.findViewById(R.id.tx_contribute_tips).getVisibility());
    }
}
