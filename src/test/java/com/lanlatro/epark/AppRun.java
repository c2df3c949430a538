/*
 * Base for Robolectric tests that run the app against a local FakeServer. startServer serves the
 * test's JSON on the port of the epark.server property, and row reads the server's live state.
 * Static helpers stand in for the system: follow launches what an activity started, back returns
 * from it, runStartedServices runs queued services, and waitFor and settle pump the main looper
 * while request threads finish. follow and back share two static maps, which are emptied after
 * every test when the server stops.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlatro.epark.server.FakeServer;
import com.lanlatro.epark.wxapi.AliPayManager;
import com.lanlatro.epark.wxapi.WxPayManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the server replacement where the app's setting "epark.server" points, on a data
 * file that the test writes, and lets the app's requests finish on the main looper.
 */
public abstract class AppRun {
    /**
     * Set by startServer and stopped after each test.
     */
    protected FakeServer server;
    /**
     * Controllers of the activities that follow started, so back can drive their lifecycle.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * Maps each activity started for a result to the activity that started it.
     */
    private static final Map<Activity, Activity> startedForResultBy = new HashMap<>();

    protected FakeServer startServer(String json) throws Exception {
        // The JSON goes through a temporary file written as UTF-8, which keeps Chinese plate text
        // intact, and the file is deleted when the JVM exits.
        File data = File.createTempFile("epark", ".json");
        data.deleteOnExit();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(data), "UTF-8")) {
            w.write(json);
        }
        // epark.server must hold a URI with an explicit port, because URI.getPort returns -1 when
        // none is written; the server listens on that port so the app's requests reach it.
        int port = URI.create(System.getProperty("epark.server")).getPort();
        server = FakeServer.start(port, data);
        return server;
    }

    /** The server's row of that list whose field has that value. */
    protected JsonObject row(String list, String field, String value) {
        // Reads the state while holding its lock, the same lock the tests take when they read it.
        synchronized (server.state()) {
            for (JsonElement e : server.state().list(list)) {
                // A row lacking the field fails with a NullPointerException rather than being
                // skipped.
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
            }
        }
        // When no row matches, the test fails with the searched value as the message.
        throw new AssertionError(value);
    }

    /** The pay clients keep the application of the first screen that used them; each test is a new process and application. */
    @Before
    public void newProcess() throws Exception {
        // Reflection reaches the private static instance field of both classes and sets it back to
        // null before every test.
        for (Class<?> c : new Class<?>[]{AliPayManager.class, WxPayManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void stopServer() {
        // Null when a test never called startServer.
        if (server != null) server.stop();
        controllers.clear();
        startedForResultBy.clear();
    }

    /** Runs the main looper until the condition holds (requests end on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A deadline ten seconds away, in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling first runs the callbacks that request threads posted to the main looper, so
            // the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.nanoTime() > end) throw new AssertionError("condition not met in time");
            // Sleeping lets the request threads make progress between checks.
            Thread.sleep(20);
        }
    }

    /** Lets the requests in flight finish. */
    public static void settle() throws Exception {
        // Ten rounds of a 30 ms sleep followed by an idle, about 300 ms in all, with no condition
        // to wait for.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts what the activity started, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the intent actually found, or with null when nothing was started.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
        // The for-result entry belongs to this start only when its intent equals the started one.
        boolean forResult = r != null && r.intent.filterEquals(next);
        // Consumed only when it matches, so an unrelated entry stays for a later follow.
        if (forResult) shadowOf(from).getNextStartedActivityForResult();
        // setup runs the new activity through create, start and resume, as a real launch would.
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        controllers.put(c.get(), c);
        // Remembered so that back delivers a result only to this starter.
        if (forResult) startedForResultBy.put(c.get(), from);
        return c.get();
    }

    /**
     * Goes back from a finished activity to the one under it, as the system would: the result goes
     * to it when it started the finished one for a result, it resumes (when follow started it), and
     * the finished one is destroyed (when follow started it).
     */
    public static void back(Activity finished, Activity under) {
        // Precondition: the activity must already have called finish.
        if (!finished.isFinishing()) throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        ActivityController<?> gone = controllers.remove(finished);
        // The finishing activity is paused before the one under it resumes, the order the system
        // uses.
        if (gone != null) gone.pause();
        // Identity comparison: only the activity that started it for a result receives the result.
        if (startedForResultBy.get(finished) == under) {
            shadowOf(under).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        ActivityController<?> c = controllers.get(under);
        // Pausing and then resuming makes the activity underneath run onResume again, after any
        // result; this is skipped when follow did not start it or it is itself finishing.
        if (c != null && !under.isFinishing()) c.pause().resume();
        // The finished activity is stopped and destroyed last, after the one under it is back.
        if (gone != null) gone.stop().destroy();
        // Runs whatever these lifecycle callbacks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services that the app asked to start, as the system would. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // The queue is read again after each service, so services started while running one are
        // run as well.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                // The class comes from the intent's component name; a missing class fails the
                // test.
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                ServiceController<? extends android.app.Service> c = Robolectric.buildService(type, intent).create();
                // Each service is created and then given one start command with no flags and start
                // id 1.
                c.startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        View root = view.getRootView();
        // Measuring and laying out the root at its current size first makes lists create their row
        // views, so row texts are collected too.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        List<String> out = new ArrayList<>();
        // Only the subtree of the given view is collected, although the whole root was laid out.
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Depth first in child order, so texts come out in layout order.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
