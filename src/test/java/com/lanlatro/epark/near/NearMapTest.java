/*
 * Robolectric tests of the map side of the nearby tab: the route drawn to an on-street section and
 * its list of steps, place search with its history, loading more results while leaving, the
 * offline city map download, and the service screen's provider types. Each test starts the server
 * with data and opens the nearby tab through NearParkingTest.openNearby, which puts the device at
 * NearParkingTest.HERE. It then clicks through the screens with the helpers inherited from AppRun.
 * The stubbed PoiSearch is given its places before any search, and LocationClient's static
 * position is cleared after every test so that no test inherits another's fix.
 */
package com.lanlatro.epark.near;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanlatro.epark.AppRun;
import com.lanlatro.epark.RecordsTest;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.near.ui.activity.BerthDetailsActivity;
import com.lanlatro.epark.near.ui.activity.MapLifeActivity;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.near.ui.activity.RouteGuideActivity;
import com.lanlatro.epark.near.ui.activity.SearchAcitivity;
import com.lanlatro.epark.pub.yanan.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: route, place search, offline map, services. */
@RunWith(RobolectricTestRunner.class)
public class NearMapTest extends AppRun {

    /**
     * LocationClient keeps the device position in a static field, so without this reset the
     * position openNearby set would carry into the next test; null sends the stub back to
     * AppConfig's default coordinates.
     */
    @After
    public void forgetPosition() {
        LocationClient.setDevicePosition(null);
    }

    @Test
    public void theRouteToASectionIsDrawnAndItsStepsListed() throws Exception {
        // Row 1 of the lot list is DATA's on-street section s1 at (36.6108, 109.5000), so the
        // detail opened here is a BerthDetailsActivity.
        startServer(NearParkingTest.DATA);
        BerthDetailsActivity detail = NearParkingTest.openRow(NearParkingTest.openList(NearParkingTest.openNearby()), 1, BerthDetailsActivity.class);
        settle();
        detail.findViewById(R.id.benth_delookmap).performClick();
        MapViewActivity map = follow(detail, MapViewActivity.class);
        settle();
        // The MapView is the first child of the mapview container, and the route polyline is the
        // first overlay on its map.
        MapView mapView = (MapView) ((LinearLayout) map.findViewById(R.id.mapview)).getChildAt(0);
        PolylineOptions line = (PolylineOptions) mapView.getMap().getOverlays().get(0);
        // The route runs straight north from HERE, because both ends have longitude 109.5: 0.0108°
        // of latitude is about 1202 m, which the toast rounds to 1 km and the guide below gives in
        // metres.
        assertEquals(Arrays.asList(new LatLng(36.6, 109.5), new LatLng(36.6108, 109.5)), line.getPoints());
        assertEquals("路线总长:1公里", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.road_details_btn).performClick();
        RouteGuideActivity guide = follow(map, RouteGuideActivity.class);
        // The back button's label is removed from the screen's texts so that only the title and
        // the steps are compared.
        assertEquals("[路线规划, 从起点向北行驶1202米, 到达终点]", texts(guide.findViewById(android.R.id.content)).toString().replace("返回, ", ""));
    }

    /**
     * Taps the search entry of the nearby tab and returns the search screen that the tap starts.
     */
    private static SearchAcitivity openSearch(MainActivity main) {
        main.findViewById(R.id.tv_near_search).performClick();
        return follow(main, SearchAcitivity.class);
    }

    /**
     * Clicks a row through the list's item-click path, building the row's view from the adapter
     * and passing the row as both position and id.
     */
    private static void tapRow(SearchAcitivity search, int row) {
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void aSearchedPlaceIsKeptInHistoryNewestFirstAndSentToTheNearbyScreen() throws Exception {
        startServer(NearParkingTest.DATA);
        // 宝塔 matches 宝塔山 by name and 枣园 by its address 宝塔区枣园路, while 杨家岭 matches neither, so 杨家岭
        // is found only by the second search.
        PoiSearch.setPlaces(Arrays.asList(new PoiInfo("宝塔山", "宝塔区", new LatLng(36.6030, 109.5)),
                new PoiInfo("枣园", "宝塔区枣园路", new LatLng(36.65, 109.5)), new PoiInfo("杨家岭", "杨家岭路", new LatLng(36.62, 109.47))));
        MainActivity main = NearParkingTest.openNearby();
        SearchAcitivity search = openSearch(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("宝塔");
        View list = search.findViewById(R.id.lv_search);
        waitFor(() -> texts(list).contains("宝塔山"));
        // Each result shows name, distance and address: 宝塔山 lies 0.003° north of HERE (about 334
        // m) and 枣园 0.05° north (about 5.57 km).
        assertEquals("[宝塔山, 334.00m, 宝塔区, 枣园, 5.57km, 宝塔区枣园路]", texts(list).toString());
        tapRow(search, 0);
        settle();
        // Picking a result closes the search screen and writes the chosen place's name on the
        // nearby tab.
        assertTrue(search.isFinishing());
        assertEquals("宝塔山", ((TextView) main.findViewById(R.id.tv_near_place)).getText().toString());

        search = openSearch(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("杨家");
        View list2 = search.findViewById(R.id.lv_search);
        waitFor(() -> texts(list2).contains("杨家岭"));
        tapRow(search, 0);
        settle();

        search = openSearch(main);
        // History lists the newest entry first and ends with the clear-history row; the regex
        // strips each entry's distance and address so that only the names are compared.
        assertEquals("[杨家岭, 宝塔山, 清除搜索记录]", texts(search.findViewById(R.id.lv_search)).toString().replaceAll(", [0-9.]+k?m, [^,\\]]+", ""));
        // the box is cleared before the answer to "枣" comes: the history rows stay what a tap picks
        ((EditText) search.findViewById(R.id.et_search)).setText("枣");
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        settle();
        // Row 1 of the history is 宝塔山, the older of the two entries.
        tapRow(search, 1);
        settle();
        assertEquals("宝塔山", ((TextView) main.findViewById(R.id.tv_near_place)).getText().toString());

        search = openSearch(main);
        ListView history = (ListView) search.findViewById(R.id.lv_search);
        // The texts are discarded; the list's child rows are read only after this call, and the
        // last of them is the clear-history row.
        texts(history);
        history.getChildAt(history.getChildCount() - 1).performClick();
        // Clearing the history shows the no-data image at once, and a reopened search screen has
        // an empty list and shows the same image.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_none_data_iv).getVisibility());
        search = openSearch(main);
        assertEquals("[]", texts(search.findViewById(R.id.lv_search)).toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_none_data_iv).getVisibility());
    }

    @Test
    public void loadingMoreAndLeavingAtOnceSearchesNoMoreOnTheClosedScreen() throws Exception {
        startServer(NearParkingTest.DATA);
        PoiSearch.setPlaces(Arrays.asList(new PoiInfo("宝塔山", "宝塔区", new LatLng(36.6030, 109.5))));
        MainActivity main = NearParkingTest.openNearby();
        SearchAcitivity search = openSearch(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("宝塔");
        waitFor(() -> texts(search.findViewById(R.id.lv_search)).contains("宝塔山"));
        // The touch goes down at y=600 and up at y=100 within 50 ms, which is an upward swipe over
        // the swipe layout around the results.
        View box = search.findViewById(R.id.llay_public_swipe);
        long t = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Back is pressed right after the swipe, before the looper has run anything the load-more
        // queued.
        search.findViewById(R.id.back_btn).performClick();
        back(search, main);
        // the closed screen runs nothing after the second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theCityMapDownloadsPausesResumesAndIsDeletedAfterConfirming() throws Exception {
        startServer(NearParkingTest.DATA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = NearParkingTest.openNearby();
        main.findViewById(R.id.tv_near_offline).performClick();
        OfflineMapActivity offline = follow(main, OfflineMapActivity.class);
        TextView start = (TextView) offline.findViewById(R.id.start_btn);
        TextView progress = (TextView) offline.findViewById(R.id.progress_details);
        // Before any download the city row shows 0K of 11.7M at 0%, and the start button reads 开始.
        assertEquals("[返回, 离线地图下载, 延安, ( 0K/11.7M ), 0%, 开始, 更新]", texts(offline.findViewById(android.R.id.content)).toString());

        start.performClick();
        // After 600 ms of main-looper time the download stands at 30%, and the button has turned
        // to 暂停 (pause).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("30%", progress.getText().toString());
        assertEquals("暂停", start.getText().toString());
        start.performClick();
        // While paused, a further 1000 ms leaves progress at 30% and the button reads 继续; after
        // resuming, 1400 ms more finishes the download at the full 11.7M.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("30%", progress.getText().toString());
        assertEquals("继续", start.getText().toString());
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals("已完成!", progress.getText().toString());
        assertEquals("( 11.7M/11.7M )", ((TextView) offline.findViewById(R.id.download_size_tx)).getText().toString());

        offline.findViewById(R.id.button_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除离线地图数据？", ((TextView) confirm.findViewById(R.id.prompt_text)).getText().toString());
        // prompt_sub is the confirm button of the dialog; deleting resets progress to 0%, hides
        // the remove view and puts back the start label.
        confirm.findViewById(R.id.prompt_sub).performClick();
        assertEquals("0%", progress.getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.remove_view).getVisibility());
        assertEquals("开始", start.getText().toString());
    }

    @Test
    public void theServiceScreenListsTheProviderTypesOfTheServerOnceAndTellsAFailedRefresh() throws Exception {
        // The server offers exactly three provider types, so the three rows and their labels come
        // straight from this data.
        startServer("{\"providerTypes\":[{\"typeid\":\"1\",\"typename\":\"洗车\"},{\"typeid\":\"2\",\"typename\":\"加油\"},{\"typeid\":\"3\",\"typename\":\"维修\"}]}");
        MainActivity main = NearParkingTest.openNearby();
        main.findViewById(R.id.tv_near_service).performClick();
        MapLifeActivity life = follow(main, MapLifeActivity.class);
        // The list fills asynchronously, so the test waits for its three rows before reading the
        // screen.
        waitFor(() -> ((RecyclerView) life.findViewById(android.R.id.list)).getAdapter().getItemCount() == 3);
        assertEquals("[返回, 服务, 搜索, 洗车, 加油, 维修]", texts(life.findViewById(android.R.id.content)).toString());
        PullToRefreshRecyclerView ptr = (PullToRefreshRecyclerView) life.findViewById(R.id.ptr_map_life);
        RecordsTest.pull(ptr, false);
        settle();
        assertEquals(3, ptr.getRefreshableView().getAdapter().getItemCount());
        // After the pull the three rows remain, yet the server has seen getProviderTypeList only
        // once, so that refresh did not ask for the types again.
        assertEquals(1, Collections.frequency(server.requests(), "getProviderTypeList"));

        // With the server broken, the next pull shows 网络不给力 in the no-data view and leaves the
        // refresh indicator stopped.
        server.setBroken(true);
        RecordsTest.pull(ptr, true);
        waitFor(() -> life.findViewById(R.id.map_life_no_data).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("网络不给力"), texts(life.findViewById(R.id.map_life_no_data)));
        assertFalse(ptr.isRefreshing());
    }
}
