/*
 * Robolectric tests of the nearby parking screens: the nearby tab's list, the full lot list, a
 * lot's detail with the location-permission gate in front of its map, an on-street section's
 * detail and berth application, a failing server, and screens opened without data or recreated.
 * DATA is the server state most tests start from, and openNearby puts the stubbed device at HERE
 * before opening the app, so every distance shown follows from these coordinates. openNearby,
 * openList and openRow are chained to reach a detail screen, and NearMapTest reuses them. The
 * device position is a static of the LocationClient stub and is cleared after each test.
 */
package com.lanlatro.epark.near;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.baidu.location.LocationClient;
import com.lanlatro.epark.AppRun;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.near.ui.activity.BerthDetailsActivity;
import com.lanlatro.epark.near.ui.activity.BerthDetailsActivity2;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBenthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.ParkListActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.pub.yanan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: nearby parking, a lot's detail, an on-street section's detail. */
@RunWith(RobolectricTestRunner.class)
public class NearParkingTest extends AppRun {
    /** The user stands at (36.6000, 109.5000); lots at about 330 m, 1.2 km and 5.5 km. */
    static final double[] HERE = {36.6000, 109.5000};
    /**
     * Three places: lot p1 lies 0.003° north of HERE, on-street section s1 (systype 2) 0.0108°
     * north and lot p3 0.05° north. Berths A01–A03 belong to p1, B01–B02 to s1 and C01 to p3. Only
     * status 1 counts as free, so p1 shows 2 free berths and s1 shows 1 of 2. B02 is index 4 of
     * the berths array, the berth the apply tests check.
     */
    static final String DATA = "{\"parkings\":["
            + "{\"id\":\"p1\",\"name\":\"宝塔停车场\",\"address\":\"宝塔路1号\",\"latitude\":\"36.6030\",\"longitude\":\"109.5000\",\"systype\":1,\"reformstatus\":\"1\","
            + "\"picurl\":\"p1.png\",\"activitydetails\":[{\"discountdesc\":\"首小时免费\"}],"
            + "\"timeprice\":[{\"methodname\":\"按时收费\",\"timeperiod\":\"08:00-20:00\",\"limit\":\"封顶20元\",\"rates\":[{\"time\":\"每小时\",\"price\":\"2元\"}]}]},"
            + "{\"id\":\"s1\",\"secid\":\"sec1\",\"name\":\"中心街路段\",\"address\":\"中心街\",\"latitude\":\"36.6108\",\"longitude\":\"109.5000\",\"systype\":2,"
            + "\"timeprice\":[{\"methodname\":\"按次收费\",\"timeperiod\":\"全天\",\"limit\":\"\",\"rates\":[{\"time\":\"每次\",\"price\":\"5元\"},{\"time\":\"夜间\",\"price\":\"免费\"}]}]},"
            + "{\"id\":\"p3\",\"name\":\"枣园停车场\",\"address\":\"枣园路\",\"latitude\":\"36.6500\",\"longitude\":\"109.5000\",\"systype\":1}],"
            + "\"berths\":["
            + "{\"berthcode\":\"A01\",\"parkid\":\"p1\",\"berthcarstatus\":1},{\"berthcode\":\"A02\",\"parkid\":\"p1\",\"berthcarstatus\":1},"
            + "{\"berthcode\":\"A03\",\"parkid\":\"p1\",\"berthcarstatus\":3},"
            + "{\"berthcode\":\"B01\",\"parkid\":\"s1\",\"berthcarstatus\":4},{\"berthcode\":\"B02\",\"parkid\":\"s1\",\"berthcarstatus\":1},"
            + "{\"berthcode\":\"C01\",\"parkid\":\"p3\",\"berthcarstatus\":1}]}";

    /**
     * Clears the static device position that openNearby sets, so the next test starts from
     * AppConfig's default coordinates.
     */
    @After
    public void forgetPosition() {
        LocationClient.setDevicePosition(null);
    }

    /** Opens the app, the "附近" tab, and waits for the nearby list. */
    static MainActivity openNearby() throws Exception {
        // The position is set before the app opens so that the first fix the stub posts is already
        // HERE.
        LocationClient.setDevicePosition(HERE);
        MainActivity main = com.lanlatro.epark.StartTest.openApp();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_near);
        // The list view can be absent until the tab's content is attached, which is why it is
        // checked for null before its adapter is read.
        waitFor(() -> main.findViewById(R.id.rv_near_park) != null
                && ((RecyclerView) main.findViewById(R.id.rv_near_park)).getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Taps the list entry on the nearby tab and returns the lot list that the tap starts.
     */
    static ParkListActivity openList(MainActivity main) {
        main.findViewById(R.id.tv_near_list).performClick();
        return follow(main, ParkListActivity.class);
    }

    @Test
    public void nearbyListsTheLotsInsideTheRadiusWithFreeBerthsAndDistance() throws Exception {
        startServer(DATA);
        MainActivity main = openNearby();
        List<String> shown = texts(main.findViewById(R.id.rv_near_park));
        // Only p1 and s1 are listed: p1 at about 334 m with 2 free berths, and s1 at about 1.20 km
        // (0.0108° north) with 1; p3, some 5.5 km away, is left out.
        assertEquals("[宝塔停车场, 宝塔路1号      334m, 2, 空车位, 中心街路段, 中心街      1.20km, 1, 空车位]", shown.toString());

        ParkListActivity list = openList(main);
        List<String> rows = texts(list.findViewById(R.id.near_park_lv));
        // In the full list a lot (systype 1) is labelled 停车场 and a section (systype 2) 路边, and
        // distances have two decimals.
        assertTrue(rows.toString(), rows.contains("停车场 · 334.00m") && rows.contains("路边 · 1.20km") && !rows.contains("枣园停车场"));
    }

    /**
     * Clicks a row of the lot list and returns the activity of the given type that the click
     * started; row 0 is lot p1 and row 1 is section s1.
     */
    static <T extends android.app.Activity> T openRow(ParkListActivity list, int row, Class<T> type) {
        ListView lv = (ListView) list.findViewById(R.id.near_park_lv);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return follow(list, type);
    }

    @Test
    public void aLotsDetailShowsItsPricesAndItsMapAsksForLocationFirst() throws Exception {
        startServer(DATA);
        ParkBenthDetailActivitySub detail = openRow(openList(openNearby()), 0, ParkBenthDetailActivitySub.class);
        // The price table loads after the screen opens, and each time band shows its period and
        // its method on two lines.
        waitFor(() -> texts(detail.findViewById(R.id.ll_cost_seekbar)).contains("08:00-20:00\n按时收费"));
        List<String> shown = texts(detail.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("宝塔停车场", "宝塔路1号", "334m", "2", "首小时免费")));
        // The picture named by p1's picurl must have been set on the screen.
        assertTrue(((android.widget.ImageView) detail.findViewById(R.id.iv_benth_pic)).getDrawable() != null);

        // denied: the request is refused and the system now advises a rationale
        detail.findViewById(R.id.ll_benth_delookmap).performClick();
        // The map button first asks for location with request code 8, and the answer below is fed
        // back under that same code.
        assertEquals(8, shadowOf(detail).getLastRequestedPermission().requestCode);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // Robolectric never answers a permission request on its own, so the test calls the
        // callback itself with a denial.
        detail.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您已拒绝定位权限", ShadowToast.getTextOfLatestToast());
        // Every activity started so far must be a permission request, which shows that the denial
        // opened no map.
        for (android.content.Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
        }

        // Once the permission is granted, the same button opens the map directly.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        detail.findViewById(R.id.ll_benth_delookmap).performClick();
        settle();
        MapViewActivity map = follow(detail, MapViewActivity.class);
        com.lanlatro.epark.http.mode.GpointInfo start = (com.lanlatro.epark.http.mode.GpointInfo) map.getIntent().getSerializableExtra("start");
        com.lanlatro.epark.http.mode.GpointInfo end = (com.lanlatro.epark.http.mode.GpointInfo) map.getIntent().getSerializableExtra("end");
        // The map receives the route from HERE to p1's latitude 36.6030 as serialized GpointInfo
        // extras.
        assertEquals(HERE[0], start.mLat1, 1e-9);
        assertEquals(36.6030, end.mLat1, 1e-9);
    }

    @Test
    public void aSectionsDetailShowsItsFeeRulesAndBerthsAndAppliesForAFreeOne() throws Exception {
        startServer(DATA);
        // Applying needs a signed-in user; the failing-server test below stores no user and gets
        // 请先登录 instead.
        com.lanlatro.epark.prefs.UserPrefs.getInstance().put("userId", "u1");
        BerthDetailsActivity detail = openRow(openList(openNearby()), 1, BerthDetailsActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.benth_content)).contains("5元"));
        // Section s1 has a single fee rule, flattened here: its period, its method, then each time
        // and price pair.
        assertEquals("[全天, 按次收费, 每次, 5元, 夜间, 免费]", texts(detail.findViewById(R.id.benth_content)).toString());
        // One of s1's two berths is free: B01 has status 4 and B02 status 1.
        assertEquals("空闲 1/2", ((android.widget.TextView) detail.findViewById(R.id.benth_circle)).getText().toString());

        View apply = detail.findViewById(R.id.parking_apply_park_btn);
        apply.performClick();
        // Once the application has gone through, the apply button is no longer clickable.
        waitFor(() -> !apply.isClickable());
        // Berth index 4 is B02; applying moves its status from 1 to 4, the status B01 already has.
        synchronized (server.state()) {
            assertEquals(4, server.state().list("berths").get(4).getAsJsonObject().get("berthcarstatus").getAsInt());
        }
    }

    @Test
    public void aFailingServerLeavesAnEmptyNearbyRowAndApplyingNeedsASignedInUser() throws Exception {
        // startServer returns the server, so it can be broken before the first request is made.
        startServer(DATA).setBroken(true);
        MainActivity main = openNearby();
        // The failed request leaves one placeholder row and a toast.
        assertEquals("[附近暂无停车场]", texts(main.findViewById(R.id.rv_near_park)).toString());
        assertEquals("获取附近停车场失败", ShadowToast.getTextOfLatestToast());

        // The server is working again, but this test stores no userId.
        server.setBroken(false);
        BerthDetailsActivity detail = openRow(openList(openNearby()), 1, BerthDetailsActivity.class);
        View apply = detail.findViewById(R.id.parking_apply_park_btn);
        apply.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Without a user the button stays clickable and B02 keeps status 1.
        assertTrue(apply.isClickable());
        synchronized (server.state()) {
            assertEquals(1, server.state().list("berths").get(4).getAsJsonObject().get("berthcarstatus").getAsInt());
        }
    }

    @Test
    public void aSectionsDetailLeftBeforeTheFixLocatesAgainOnReturnAndNavigates() throws Exception {
        startServer(DATA);
        ParkListActivity list = openList(openNearby());
        ListView lv = (ListView) list.findViewById(R.id.near_park_lv);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        // The detail is built by hand from the intent the list started, so that its lifecycle can
        // be driven step by step.
        ActivityController<BerthDetailsActivity> c = Robolectric.buildActivity(BerthDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        // The screen is stopped before settle lets queued work run, so it is left before any fix
        // can arrive; the stub drops a posted fix if its client has been stopped in the meantime.
        c.create().start().resume().pause().stop();
        settle();
        // On return the screen must locate again, and only then does the navigation button start
        // navigation.
        c.restart().start().resume();
        settle();
        c.get().findViewById(R.id.benth_destartnavegation).performClick();
        assertEquals("导航已开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLotListAndTheSecondBerthScreenOpenedWithoutDataShowNone() {
        // Started with no intent extras, both screens set up without error and show empty lists.
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.near_park_lv)).getAdapter().getCount());
        BerthDetailsActivity2 detail = Robolectric.buildActivity(BerthDetailsActivity2.class).setup().get();
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.ptr_berth_detail)).getAdapter().getItemCount());
    }

    @Test
    public void theNearbyScreenTurnedKeepsOneNearbyPage() throws Exception {
        startServer(DATA);
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // rebuilt fragment manager must still hold exactly one fragment tagged near.
        ActivityController<ParkingNearActivity> c = Robolectric.buildActivity(ParkingNearActivity.class).setup();
        c.recreate();
        settle();
        int near = 0;
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) if ("near".equals(f.getTag())) near++;
        assertEquals(1, near);
    }
}
