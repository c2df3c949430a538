/*
 * Robolectric tests for app start, the signed-out home screen and leaving the app, all against the
 * test server. openApp opens the launcher intent on the guide, steps through every guide page,
 * taps the visible enter button and follows into MainActivity. Other test classes start each flow
 * from it. Each test seeds the server with ARTICLES first.
 */
package com.lanlatro.epark;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.ecar.ecarnetwork.http.config.HttpConfig;
import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.view.dialog.ProgressDialog;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: opening the app, the signed-out home screen, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {
    /**
     * Three articles, so a full load shows three items; the third has ReleaseDate 0.
     */
    static final String ARTICLES = "{\"articles\":["
            + "{\"Title\":\"路边停车新规\",\"ArticleContent\":\"十月起按时计费\",\"TopImgUrl\":\"a.png\",\"ReleaseDate\":1790000000000},"
            + "{\"Title\":\"新增停车场\",\"ArticleContent\":\"城东新增车位\",\"TopImgUrl\":\"b.png\",\"ReleaseDate\":1790100000000},"
            + "{\"Title\":\"节假日免费\",\"ArticleContent\":\"国庆期间免费\",\"TopImgUrl\":\"c.png\",\"ReleaseDate\":0}]}";

    /** Opens the launcher as a user would, swipes through the guide and enters the home screen. */
    public static MainActivity openApp() throws Exception {
        // The launcher intent from the package manager opens the guide, as a tap on the app icon
        // would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the lifecycle through resume; window focus is given as on a device.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().windowFocusChanged(true).get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Pages 1 through the last are shown in turn, idling the main looper after each so the
        // page views get built.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The last child is the default, but the visible enter button is chosen instead, since
        // child order need not match page order.
        View enter = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.btn_guide_enter);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.btn_guide_enter);
            if (b.getVisibility() == View.VISIBLE) enter = b;
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        return follow(guide, MainActivity.class);
    }

    @Test
    public void openingTheAppStartsItWholeAndLeadsThroughTheGuideHome() throws Exception {
        startServer(ARTICLES);
        // App start must have run: the map SDK is initialised, the HTTP key is
        // AppConfig.ENCODED_KEY_2, the config's service phone is set and CrashHandler catches
        // uncaught exceptions.
        assertTrue(SDKInitializer.isInitialized());
        assertEquals(AppConfig.ENCODED_KEY_2, HttpConfig.get().getKey());
        assertEquals("0000-0000000", ConfigManager.getInstance().getAbout().getServicePhoneNum());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        MainActivity main = openApp();
        assertTrue(main.findViewById(R.id.rv_home_news) != null);
        // The loading dialog's animation must be running once startAnimation is called.
        ProgressDialog loading = new ProgressDialog(main);
        loading.startAnimation(main);
        assertTrue(((AnimationDrawable) loading.findViewById(R.id.img_progress).getBackground()).isRunning());
    }

    @Test
    public void signedOutHomeShowsTheServersArticlesAndNoParking() throws Exception {
        startServer(ARTICLES);
        MainActivity main = openApp();
        RecyclerView news = (RecyclerView) main.findViewById(R.id.rv_home_news);
        // Waits for the three served articles to appear; signed out, the header offers the go-park
        // entry.
        waitFor(() -> news.getAdapter().getItemCount() == 3);
        assertTrue(texts(news).contains("新增停车场"));
        assertTrue(texts(main.findViewById(R.id.fl_home_header)).contains("去停车"));
    }

    @Test
    public void aFailingServerLeavesTheNewsListEmpty() throws Exception {
        // With the server broken, the article request still happens and the list stays empty.
        startServer(ARTICLES).setBroken(true);
        MainActivity main = openApp();
        waitFor(() -> server.requests().contains("getArticleList"));
        settle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_home_news)).getAdapter().getItemCount());
        server.setBroken(false);
        // A failure for the next article request carries a message; the refresh still leaves the
        // list empty.
        server.failNext("getArticleList", "暂无资讯");
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("home")).onRefresh();
        settle();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_home_news)).getAdapter().getItemCount());
    }

    @Test
    public void backTwiceLeavesThroughExitApp() throws Exception {
        startServer(ARTICLES);
        MainActivity main = openApp();
        // The first back press does not close the app.
        main.onBackPressed();
        assertTrue(!main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // This security manager turns System.exit into a SecurityException that carries the
        // status, so the second back press can be observed without the JVM ending. checkPermission
        // allows everything, so the old manager can be restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            // Reached only if the second back press returns without calling System.exit.
            throw new AssertionError("exitApp did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // Leaving stops UpdateService and kills the app's own process.
        assertEquals(UpdateService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
