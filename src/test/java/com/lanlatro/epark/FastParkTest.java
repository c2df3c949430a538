/*
 * Drives the fast-parking, renewal, coupon, reservation and car-service screens under Robolectric
 * against a fake server, whose JSON state each test seeds through startServer with a variant of
 * data. Every test starts signed in as u1 and reaches a screen by clicking and calling follow. It
 * then waits for UI text that only appears once the server has answered, and checks both the views
 * and the server's stored orders, users and coupons. applyAndPay carries a payment from the
 * parking screen through the pay screen and back home, and card waits for the resulting timing
 * card on the home screen.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.CouponSelectActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.demo.ReservedFourActivity;
import com.lanlatro.epark.parking.ui.demo.ReservedStopOneActivity;
import com.lanlatro.epark.parking.ui.demo.ReservedThreeActivity;
import com.lanlatro.epark.parking.ui.demo.ReservedTwoActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.serve.ui.activity.CarCheerActivity;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.view.ListPayTypeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: fast parking, coupons and renewal, the reservation and car-service screens. */
@RunWith(RobolectricTestRunner.class)
public class FastParkTest extends AppRun {
    /**
     * Seeds user u1 with balance 20, one plate, parking p1 with hourprice {"1":4} and discount 8,
     * two free berths, one prepaid pay type and one car type. orders is spliced in raw, so it must
     * be empty or comma-separated JSON objects. Tests edit the result with String.replace, so the
     * substrings they target must stay unique: "discount\"}" matches only the user's openactivity,
     * not the parking's numeric discount.
     */
    static String data(String orders) {
        return "{\"users\":[{\"userId\":\"u1\",\"tel\":\"13800000001\",\"balance\":20,\"openactivity\":\"discount\"}],"
                + "\"plates\":[{\"userId\":\"u1\",\"PlateNumber\":\"陕J12345\"}],"
                + "\"parkings\":[{\"id\":\"p1\",\"name\":\"宝塔路\",\"hourprice\":{\"1\":4},\"discount\":8,\"chargetime\":\"08:00/20:00\"}],"
                + "\"berths\":[{\"berthcode\":\"A01001\",\"parkid\":\"p1\",\"berthcarstatus\":1},{\"berthcode\":\"A01002\",\"parkid\":\"p1\",\"berthcarstatus\":1}],"
                + "\"payTypes\":[{\"type\":\"1\",\"name\":\"预付费\"}],\"carTypes\":[{\"type\":\"1\",\"name\":\"小型车\"}],"
                + "\"orders\":[" + orders + "]}";
    }

    /**
     * Runs before every test so the app starts as the seeded u1; any other id would find no plate,
     * balance or orders.
     */
    @Before
    public void signIn() {
        UserPrefs.getInstance().put("userId", "u1");
    }

    /**
     * The view must be a TextView or a subclass (an EditText works); any other type throws
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first stored order on that berth, or null when none matches, reading under the
     * state's monitor as other direct state access does. An order without berthcode would throw
     * NullPointerException.
     */
    JsonObject order(String berth) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().list("orders")) {
                if (berth.equals(e.getAsJsonObject().get("berthcode").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Applies on the fast-park screen, pays from the balance and confirms; back on the home screen. */
    static void applyAndPay(FastParkActivity park, MainActivity main, String money) throws Exception {
        park.findViewById(R.id.parking_apply_park_btn).performClick();
        // follow can only pick up the pay screen once it has been started, so this waits first.
        waitFor(() -> PayTest.startedNext(park, "PayActivity"));
        PayActivity<?> pay = follow(park, PayActivity.class);
        assertEquals("￥" + money, text(pay, R.id.pay_money_tv));
        // The balance arrives asynchronously, so pay is pressed only after it has loaded; the
        // fixed text ties every caller to a seeded balance of 20.
        waitFor(() -> text(pay, R.id.balance_money_tv).equals("20.00元"));
        pay.findViewById(R.id.pay_btn).performClick();
        // Paying raises a confirmation AlertDialog whose positive button performs the payment;
        // settle lets the resulting work finish before returning home.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        back(pay, main);
    }

    /** The home card whose plate line is that text, once the timing service shows it. */
    static View card(MainActivity main, String plate) throws Exception {
        // Each poll starts any services the app has queued and advances the main looper by a
        // simulated second, so the timing service can fetch the order and the card can appear.
        waitFor(() -> {
            runStartedServices();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return SignInTest.card(main, plate) != null;
        });
        return SignInTest.card(main, plate);
    }

    @Test
    public void aBerthIsPricedByTheServerAndPaidParkingShowsOnTheHomeScreen() throws Exception {
        startServer(data(""));
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.tx_home_park).performClick();
        FastParkActivity park = follow(main, FastParkActivity.class);
        assertEquals("我要停车", text(park, R.id.head_title));
        EditText berth = (EditText) park.findViewById(R.id.group_edit_text);

        // An unknown berth gives a toast, the error shown in place of the parking name, and a
        // disabled apply button.
        berth.setText("b09009");
        waitFor(() -> ShadowToast.showedToast("泊位不存在"));
        assertEquals("泊位不存在", text(park, R.id.tx_time_allow));
        assertFalse(park.findViewById(R.id.parking_apply_park_btn).isEnabled());

        berth.setText("A01001");
        // The first price is 1.60, which equals 4 × 0.8 for half an hour; one plus click adds
        // another step and gives 3.20.
        waitFor(() -> text(park, R.id.tx_money_need_pay).equals("1.60"));
        assertEquals("宝塔路 A01001", text(park, R.id.tx_time_allow));
        assertTrue(texts(park.findViewById(R.id.layout_discount_panel)).contains("8折"));
        assertEquals("08:00-20:00", text(park, R.id.tx_time_period_buy_tips));
        park.findViewById(R.id.number_picker_plus).performClick();
        waitFor(() -> text(park, R.id.tx_money_need_pay).equals("3.20"));

        applyAndPay(park, main, "3.20");
        View card = card(main, "泊位A01001 陕J12345");
        assertTrue(texts(card).contains("宝塔路"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tx_stub_renew).getVisibility());
        JsonObject o = order("A01001");
        // Two steps must make the order exactly 3,600,000 ms long, so each step is half an hour.
        assertEquals(3600000, o.get("end").getAsLong() - o.get("start").getAsLong());
        // 20 minus the 3.20 paid leaves 16.8.
        assertEquals(16.8, server.state().list("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);

    }

    @Test
    public void parkingPaidAfterLeavingStartsAtOnceAndATakenBerthIsRefused() throws Exception {
        // Order o9 of another user holds A01002, and the replace turns the only pay type into type
        // 2, "停车后缴费".
        startServer(data("{\"orderid\":\"o9\",\"userId\":\"u2\",\"berthcode\":\"A01002\",\"state\":\"active\"}")
                .replace("\"1\",\"name\":\"预付费\"", "\"2\",\"name\":\"停车后缴费\""));
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.tx_home_park).performClick();
        FastParkActivity park = follow(main, FastParkActivity.class);
        EditText berth = (EditText) park.findViewById(R.id.group_edit_text);
        berth.setText("A01002");
        waitFor(() -> text(park, R.id.tx_time_allow).equals("宝塔路 A01002"));
        // With this pay type the money panel is gone.
        assertEquals(View.GONE, park.findViewById(R.id.view_parent_money).getVisibility());
        park.findViewById(R.id.parking_apply_park_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("该泊位已被占用"));

        berth.setText("A01001");
        waitFor(() -> text(park, R.id.tx_time_allow).equals("宝塔路 A01001"));
        park.findViewById(R.id.parking_apply_park_btn).performClick();
        // No pay screen follows: applying goes straight to a confirmation dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        back(park, main);
        // The card shows 0.00, and the order is stored with paymethod "0".
        assertTrue(texts(card(main, "泊位A01001 陕J12345")).contains("0.00"));
        assertEquals("0", order("A01001").get("paymethod").getAsString());
    }

    @Test
    public void renewingFromTheHomeCardMovesTheOrdersEndOn() throws Exception {
        // The active order started ten minutes ago and ends 1,800,000 ms (thirty minutes) from
        // now.
        long now = System.currentTimeMillis(), end = now + 1800000;
        startServer(data("{\"orderid\":\"o1\",\"userId\":\"u1\",\"parktype\":\"1\",\"paymethod\":\"1\",\"berthcode\":\"A01001\","
                + "\"carNum\":\"陕J12345\",\"ploname\":\"宝塔路\",\"start\":" + (now - 600000) + ",\"end\":" + end + ",\"state\":\"active\"}"));
        MainActivity main = StartTest.openApp();
        card(main, "泊位A01001 陕J12345").findViewById(R.id.tx_stub_renew).performClick();
        FastParkActivity renew = follow(main, FastParkActivity.class);
        assertEquals("续费", text(renew, R.id.head_title));
        // Renewal reuses FastParkActivity, prefilled with the card's berth and with the pay-type
        // list and car row hidden.
        assertEquals("A01001", text(renew, R.id.group_edit_text));
        waitFor(() -> text(renew, R.id.tx_money_need_pay).equals("1.60"));
        assertEquals(View.GONE, renew.findViewById(R.id.list_view_pay_type).getVisibility());
        assertEquals(View.GONE, renew.findViewById(R.id.rlay_cars).getVisibility());

        applyAndPay(renew, main, "1.60");
        // The 1.60 buys one more half-hour step, so the existing order's end moves by 1,800,000 ms
        // and no second order is created.
        assertEquals(end + 1800000, order("A01001").get("end").getAsLong());
        assertEquals(1, server.state().list("orders").size());
    }

    @Test
    public void theReservationStepsGoToFourAndBackAndTheCarServicesOpenWithTheirTitles() throws Exception {
        startServer(data(""));
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.tx_home_reserve).performClick();
        ReservedStopOneActivity one = follow(main, ReservedStopOneActivity.class);
        assertEquals("预定车位", text(one, R.id.head_title));
        one.findViewById(R.id.reserved_search).performClick();
        ReservedTwoActivity two = follow(one, ReservedTwoActivity.class);
        two.findViewById(R.id.iv_reserved_one).performClick();
        ReservedThreeActivity three = follow(two, ReservedThreeActivity.class);
        three.findViewById(R.id.iv_reserved_one).performClick();
        // reserved is static and outlives activities, so it is cleared before step four opens;
        // pressing back there must set it again.
        ReservedFourActivity.reserved = false;
        ReservedFourActivity four = follow(three, ReservedFourActivity.class);
        four.findViewById(R.id.back_btn).performClick();
        assertTrue(ReservedFourActivity.reserved);
        back(four, three);
        three.findViewById(R.id.back_btn).performClick();
        back(three, two);
        two.findViewById(R.id.back_btn).performClick();
        back(two, one);
        // From step one, the first image skips straight to step three.
        one.findViewById(R.id.iv_reserved_one).performClick();
        follow(one, ReservedThreeActivity.class);

        main.findViewById(R.id.tx_home_wash).performClick();
        CarWashActivity wash = follow(main, CarWashActivity.class);
        assertEquals("洗车", text(wash, R.id.head_title));
        assertEquals(View.VISIBLE, wash.findViewById(R.id.head_right_search).getVisibility());
        wash.findViewById(R.id.back_btn).performClick();
        assertTrue(wash.isFinishing());
        main.findViewById(R.id.tx_home_cheer).performClick();
        assertEquals("油卡充值", text(follow(main, CarCheerActivity.class), R.id.head_title));
        main.findViewById(R.id.tx_home_illegal).performClick();
        CarIllegalActivity illegal = follow(main, CarIllegalActivity.class);
        // The violations screen has an empty title but shows the add button.
        assertEquals("", text(illegal, R.id.head_title));
        assertEquals(View.VISIBLE, illegal.findViewById(R.id.head_add).getVisibility());
    }

    @Test
    public void aChosenCouponLowersThePayAndIsUsedOnce() throws Exception {
        // openactivity becomes "discount,coupon", and a coupons list holding one coupon worth 1
        // for u1 is inserted before orders.
        startServer(data("").replace("discount\"}", "discount,coupon\"}").replace("\"orders\"",
                "\"coupons\":[{\"couponno\":\"c1\",\"userId\":\"u1\",\"name\":\"停车券\",\"money\":1}],\"orders\""));
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.tx_home_park).performClick();
        FastParkActivity park = follow(main, FastParkActivity.class);
        ((EditText) park.findViewById(R.id.group_edit_text)).setText("A01001");
        waitFor(() -> text(park, R.id.tx_coupon_count).equals("1张可用") && text(park, R.id.tx_money_need_pay).equals("1.60"));
        assertEquals("未使用", text(park, R.id.tx_coupon_money));
        park.findViewById(R.id.tx_coupon_money).performClick();
        CouponSelectActivity coupons = follow(park, CouponSelectActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.lv_photos);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // texts forces a layout pass so that getChildAt(0) is not null.
        texts(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        back(coupons, park);
        // 1.60 minus the coupon's 1 leaves 0.60; the balance then falls from 20 to 19.4, and the
        // coupon is stored as used.
        assertEquals("0.60", text(park, R.id.tx_money_actual_pay));
        applyAndPay(park, main, "0.60");
        assertEquals(19.4, server.state().list("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        assertTrue(server.state().list("coupons").get(0).getAsJsonObject().get("used").getAsBoolean());
    }

    @Test
    public void choosingAPayTypeThatIsNeitherPrepaidNorAfterLeavingKeepsTheCouponCount() throws Exception {
        // Coupons are switched on but none are seeded, and a third pay type, type 3, is appended
        // after the prepaid one.
        startServer(data("").replace("discount\"}", "discount,coupon\"}").replace("预付费\"}", "预付费\"},{\"type\":\"3\",\"name\":\"月卡\"}"));
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.tx_home_park).performClick();
        FastParkActivity park = follow(main, FastParkActivity.class);
        ((EditText) park.findViewById(R.id.group_edit_text)).setText("A01001");
        waitFor(() -> text(park, R.id.tx_coupon_count).equals("0张可用"));
        ListView types = ((ListPayTypeView) park.findViewById(R.id.list_view_pay_type)).getListView();
        texts(types);
        // Row 1 is the appended type; choosing it changes the shown pay type while the coupon
        // count stays at zero.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("月卡", text(park, R.id.cb_pay_type));
        assertEquals("0张可用", text(park, R.id.tx_coupon_count));
    }
}
