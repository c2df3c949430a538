/*
 * Robolectric tests for registering, signing in, resetting a password, the signed-in home header
 * cards and the mine page, run against the test server's JSON state. user builds a server user
 * whose password goes through MoneyUtils.encrypt, the form the tests later compare with the stored
 * password. openLogin leads into signIn, which other test classes use to reach a signed-in home
 * screen. Tests that change server data mid-flow do so inside synchronized on the ServerState,
 * then trigger a reload in the app and wait for the screen to catch up.
 */
package com.lanlatro.epark;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlatro.epark.login.ui.activity.ForgetPwdActivity;
import com.lanlatro.epark.login.ui.activity.Forget_TwoStepActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.server.ServerState;
import com.lanlatro.epark.util.MoneyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: register, sign in, reset the password, the signed-in home screen and the mine page. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppRun {
    /**
     * more is appended unchanged after the password field, so it must be empty or begin with a
     * comma.
     */
    static String user(String id, String tel, String pwd, String more) {
        return "{\"userId\":\"" + id + "\",\"tel\":\"" + tel + "\",\"password\":\"" + MoneyUtils.encrypt(pwd) + "\"" + more + "}";
    }

    /**
     * u1 has a nickname, balance 12.5 and integral -3. u2 has an empty nickname, balance 8 and
     * integral -3, which the mine test expects shown as its phone, "8.00元" and 0.
     */
    static final String DATA = "{\"users\":[" + user("u1", "13800000001", "123456", ",\"nickname\":\"老王\",\"balance\":12.5,\"integral\":-3")
            + "," + user("u2", "13800000002", "222222", ",\"nickname\":\"\",\"balance\":8,\"integral\":-3") + "],\"orders\":[]}";

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The decor view lets lookups reach every view in the window, not only the content layout.
     */
    static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    /** From the home screen: the mine tab, then its sign-in entry. */
    static LoginActivity openLogin(MainActivity main) throws Exception {
        // After the mine tab is shown, the sign-in entry must be visible, which holds only while
        // signed out.
        main.findViewById(R.id.rb_main_mine).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_mine_login).getVisibility());
        main.findViewById(R.id.tv_mine_login).performClick();
        return follow(main, LoginActivity.class);
    }

    /** Signs in on the login screen and goes back to the home screen. */
    static void signIn(MainActivity main, String phone, String pwd) throws Exception {
        LoginActivity login = openLogin(main);
        type(root(login), R.id.login_name, phone);
        type(root(login), R.id.login_pw, pwd);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is the sign of success; back then returns to the home screen.
        waitFor(login::isFinishing);
        back(login, main);
    }

    /** Whether the last screen started (so far) is of that type. */
    static boolean started(android.app.Activity from, Class<?> type) {
        // peekNextStartedActivity looks without removing the intent, so a later follow still finds
        // it. The result is false when nothing was started or the intent names no component.
        android.content.Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    static void waitForToast(String text) throws Exception {
        // Only the latest toast counts, so the wait ends once the newest toast has this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeAndThenSignsIn() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tx_register_tips).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        View r = root(register);
        // The phone is typed with spaces; the server records the code under the digits alone, as
        // the next wait shows.
        type(r, R.id.et_register_phone, "139 0000 0009");
        r.findViewById(R.id.tv_register_get_code).performClick();
        waitFor(() -> server.state().lastSmsCode("13900000009") != null);
        // The get-code button turning disabled shows the app received the send result.
        waitFor(() -> !r.findViewById(R.id.tv_register_get_code).isEnabled());
        type(r, R.id.et_register_code, server.state().lastSmsCode("13900000009"));
        type(r, R.id.et_register_pwd, "abc123");
        r.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        // Registering ends both the register screen and the login screen it came from.
        back(register, login);
        assertTrue(login.isFinishing());

        // Registration then starts a new login screen with the registered phone already filled in.
        LoginActivity again = follow(register, LoginActivity.class);
        assertEquals("13900000009", text(root(again), R.id.login_name));
        type(root(again), R.id.login_pw, "abc123");
        again.findViewById(R.id.login_btn).performClick();
        waitFor(again::isFinishing);
        // DATA holds two users, so the newly registered one is at index 2; its stored password
        // must be the encrypted form of what was typed.
        JsonObject created = server.state().list("users").get(2).getAsJsonObject();
        assertEquals(MoneyUtils.encrypt("abc123"), created.get("password").getAsString());
        assertEquals(created.get("userId").getAsString(), UserPrefs.getInstance().getUserId());
    }

    @Test
    public void signInChecksThePasswordAtTheServerAndTheMinePageShowsTheAccount() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        LoginActivity login = openLogin(main);
        View l = root(login);
        View button = l.findViewById(R.id.login_btn);
        // A ten-digit phone keeps the button disabled, as does a five-character password; both
        // must be full length before it enables.
        type(l, R.id.login_name, "1380000000");
        type(l, R.id.login_pw, "123456");
        assertFalse(button.isEnabled());
        type(l, R.id.login_name, "13800000001");
        type(l, R.id.login_pw, "12345");
        assertFalse(button.isEnabled());
        type(l, R.id.login_pw, "654321");
        assertTrue(button.isEnabled());
        button.performClick();
        // The wrong password is refused by the server: the screen stays open and nothing is saved
        // as signed in.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.getInstance().isLogin());

        type(l, R.id.login_pw, "123456");
        button.performClick();
        waitFor(login::isFinishing);
        assertEquals("u1", UserPrefs.getInstance().getUserId());
        assertEquals("13800000001", UserPrefs.getInstance().getPhone());
        // The prefs keep the password in the same encrypted form the server stores.
        assertEquals(MoneyUtils.encrypt("123456"), UserPrefs.getInstance().getPassword());
        back(login, main);
        waitFor(() -> main.findViewById(R.id.ll_mine_user).getVisibility() == View.VISIBLE);
        assertEquals("老王", text(root(main), R.id.tv_mine_nickname));
        // Balance 12.5 is shown with two decimals and the 元 suffix.
        assertEquals("12.50元", text(root(main), R.id.tv_mine_balance));
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_login).getVisibility());

        // The next sign-in shows the saved password as a placeholder and sends the saved form as is.
        UserPrefs.getInstance().put("userId", "");
        // Switching to home and back to mine re-renders the mine page, which now offers sign-in
        // again.
        main.findViewById(R.id.rb_main_home).performClick();
        LoginActivity next = openLogin(main);
        assertEquals("13800000001", text(root(next), R.id.login_name));
        assertTrue(next.findViewById(R.id.login_btn).isEnabled());
        next.findViewById(R.id.login_btn).performClick();
        waitFor(next::isFinishing);
        assertEquals("u1", UserPrefs.getInstance().getUserId());
    }

    @Test
    public void aForgottenPasswordIsResetInTwoStepsAndOnlyTheNewOneSignsIn() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        LoginActivity login = openLogin(main);
        type(root(login), R.id.login_name, "13800000001");
        login.findViewById(R.id.tx_forget).performClick();
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        View f = root(forget);
        // The phone typed on the login screen is carried into the reset screen; the graphic code
        // stays hidden by default.
        assertEquals("13800000001", text(f, R.id.et_phone_num));
        assertEquals(View.GONE, f.findViewById(R.id.evc_view).getVisibility());
        f.findViewById(R.id.code_btn).performClick();
        waitFor(() -> server.state().lastSmsCode("13800000001") != null);
        type(f, R.id.code_tx, server.state().lastSmsCode("13800000001"));
        f.findViewById(R.id.btn_forget_next).performClick();
        // started is used here because the reset screen stays open while the second step runs.
        waitFor(() -> started(forget, Forget_TwoStepActivity.class));
        Forget_TwoStepActivity two = follow(forget, Forget_TwoStepActivity.class);
        type(root(two), R.id.et_pwd_two, "newpass1");
        two.findViewById(R.id.fgtwo_btn).performClick();
        waitFor(two::isFinishing);
        back(two, forget);
        back(forget, login);
        // After the reset, the login screen is still open for signing in with the new password.
        assertFalse(login.isFinishing());

        type(root(login), R.id.login_pw, "123456");
        login.findViewById(R.id.login_btn).performClick();
        // The old password is refused once the server holds the new one.
        waitForToast("密码错误");
        type(root(login), R.id.login_pw, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals("u1", UserPrefs.getInstance().getUserId());
    }

    @Test
    public void refusalsAndNoNetworkShowAMessageAndStopTheFlow() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.tx_register_tips).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(root(register), R.id.et_register_phone, "13800000001");
        register.findViewById(R.id.tv_register_get_code).performClick();
        // A phone that is already registered gets no code: the server records none for it.
        waitForToast("该手机号已注册");
        assertNull(server.state().lastSmsCode("13800000001"));

        // The login screen is still open under the register screen, so its forget link leads on
        // from there.
        login.findViewById(R.id.tx_forget).performClick();
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(root(forget), R.id.et_phone_num, "13900000009");
        forget.findViewById(R.id.code_btn).performClick();
        waitForToast("该手机号未注册");
        type(root(forget), R.id.et_phone_num, "13800000002");
        forget.findViewById(R.id.code_btn).performClick();
        waitForToast("验证码已发送");
        // The wrong code is chosen to differ from the real one: if the real code is "000000" the
        // test types "111111", otherwise "000000".
        String wrong = server.state().lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
        type(root(forget), R.id.code_tx, wrong);
        forget.findViewById(R.id.btn_forget_next).performClick();
        waitForToast("验证码错误");
        assertFalse(started(forget, Forget_TwoStepActivity.class));

        // Without a network the sign-in only says so and sends nothing.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(root(login), R.id.login_name, "13800000001");
        type(root(login), R.id.login_pw, "123456");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        assertEquals("无法连接网络", ShadowToast.getTextOfLatestToast());
        // The server's request log must not contain a login call.
        assertFalse(server.requests().contains("login"));
    }

    @Test
    public void whenSwitchedOnTheGraphicCodeMustBeTypedBeforeAnSmsCodeCanBeAskedFor() throws Exception {
        startServer(DATA);
        UserPrefs.getInstance().setOpenActivity("graphic_verification_code"); // the switches getUserInfo stores
        MainActivity main = StartTest.openApp();
        LoginActivity login = openLogin(main);
        type(root(login), R.id.login_name, "13800000001");
        login.findViewById(R.id.tx_forget).performClick();
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        // With the switch on, the graphic code view is shown and the get-code button starts
        // disabled.
        ViewGroup graphic = (ViewGroup) forget.findViewById(R.id.evc_view);
        assertEquals(View.VISIBLE, graphic.getVisibility());
        View getCode = forget.findViewById(R.id.code_btn);
        assertFalse(getCode.isEnabled());
        ((EditText) graphic.getChildAt(0)).setText(((TextView) graphic.getChildAt(1)).getText().toString().toLowerCase());
        assertTrue(getCode.isEnabled());
    }

    /** The cards of the home header, one per page of its pager. */
    static List<View> cards(MainActivity main) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.center_view_pager);
        List<View> out = new ArrayList<>();
        // The cards are the pager's current child views, in child order.
        for (int i = 0; i < pager.getChildCount(); i++) out.add(pager.getChildAt(i));
        return out;
    }

    static View card(MainActivity main, String plate) {
        for (View c : cards(main)) {
            TextView num = (TextView) c.findViewById(R.id.tx_stub_park_num);
            // A card matches when its number text equals the string exactly, such as berth text
            // followed by the plate. null means no such card yet, which waitFor keeps polling.
            if (num != null && num.getText().toString().equals(plate)) return c;
        }
        return null;
    }

    @Test
    public void signedInHomeShowsNoRecordThenOneTimedCardPerOrderWithLockAtTheServer() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        signIn(main, "13800000001", "123456");
        main.findViewById(R.id.rb_main_home).performClick();
        View header = main.findViewById(R.id.fl_home_header);
        // Signed in with no orders, the header shows the no-timing text and not the go-park entry
        // shown when signed out.
        waitFor(() -> texts(header).contains("暂无停车计时"));
        assertFalse(texts(header).contains("去停车"));

        // Orders are added under the state's lock so they change together with the server's reads.
        // o1 (parktype 1) began 125 s ago and o2 (parktype 2) one hour ago; the empty order list
        // puts o2 at index 1.
        long now = System.currentTimeMillis();
        ServerState state = server.state();
        synchronized (state) {
            state.list("orders").add(com.google.gson.JsonParser.parseString("{\"orderid\":\"o1\",\"userId\":\"u1\",\"parktype\":\"1\","
                    + "\"berthcode\":\"A012\",\"carNum\":\"陕J12345\",\"ploname\":\"宝塔路\",\"start\":" + (now - 125000) + ",\"orderlock\":\"0\",\"state\":\"active\"}"));
            state.list("orders").add(com.google.gson.JsonParser.parseString("{\"orderid\":\"o2\",\"userId\":\"u1\",\"parktype\":\"2\","
                    + "\"berthcode\":\"B003\",\"carNum\":\"陕J67890\",\"ploname\":\"人民医院停车场\",\"start\":" + (now - 3600000) + ",\"orderlock\":\"0\",\"state\":\"active\"}"));
        }
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("home")).onRefresh();
        // The home refresh starts a service. It is run here, then the main looper idles 2 s so the
        // cards can be filled.
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        runStartedServices();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> card(main, "泊位A012 陕J12345") != null && card(main, "泊位B003 陕J67890") != null);
        View road = card(main, "泊位A012 陕J12345");
        View lot = card(main, "泊位B003 陕J67890");
        assertTrue(texts(road).contains("宝塔路"));
        // The parktype 2 card shows the generic lot label rather than its name.
        assertTrue(texts(lot).contains("路外停车场"));
        assertFalse(texts(header).contains("暂无停车计时"));
        String before = text(lot, R.id.ect_stub_time);
        // o2 began 3600 s ago, so its timer reads a little over one hour and starts with "01:0".
        assertTrue(before, before.startsWith("01:0"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds later the same-width time text sorts after the earlier one, showing the
        // timer is running.
        assertTrue(text(lot, R.id.ect_stub_time).compareTo(before) > 0);

        // Only the lot card offers a lock.
        View lock = lot.findViewById(R.id.tx_stub_park_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(View.GONE, road.findViewById(R.id.tx_stub_park_lock).getVisibility());
        // Each tap toggles the lock's selected state, and the server's orderlock for o2 with it,
        // "0" to "1" and back to "0".
        lock.performClick();
        waitFor(lock::isSelected);
        JsonObject o2 = state.list("orders").get(1).getAsJsonObject();
        assertEquals("1", o2.get("orderlock").getAsString());
        lock.performClick();
        waitFor(() -> !lock.isSelected());
        assertEquals("0", o2.get("orderlock").getAsString());
    }

    @Test
    public void minePageShowsBalanceInYuanClampsTheIntegralAndZeroForMissingCounts() throws Exception {
        startServer(DATA);
        MainActivity main = StartTest.openApp();
        signIn(main, "13800000002", "222222");
        waitFor(() -> main.findViewById(R.id.ll_mine_user).getVisibility() == View.VISIBLE);
        View m = root(main);
        // u2's empty nickname is replaced by its phone, and balance 8 shows as "8.00元".
        assertEquals("13800000002", text(m, R.id.tv_mine_nickname));
        assertEquals("8.00元", text(m, R.id.tv_mine_balance));
        // Integral -3 is shown as 0; coupon and discount counts that the user lacks show as 0.
        assertEquals("0", text(m, R.id.tv_mine_integral));
        assertEquals("0", text(m, R.id.tv_mine_coupon));
        assertEquals("0", text(m, R.id.tv_mine_discount));

        synchronized (server.state()) {
            JsonObject u2 = server.state().list("users").get(1).getAsJsonObject();
            // The new values are set under the state's lock. couponCount is a string, and it still
            // shows as a number.
            u2.addProperty("balance", 20.3);
            u2.addProperty("integral", 15);
            u2.addProperty("couponCount", "2");
        }
        // Leaving the mine tab and coming back reloads the account from the server.
        main.findViewById(R.id.rb_main_home).performClick();
        main.findViewById(R.id.rb_main_mine).performClick();
        // Balance 20.3 becomes "20.30元" once the reload lands.
        waitFor(() -> text(m, R.id.tv_mine_balance).equals("20.30元"));
        assertEquals("15", text(m, R.id.tv_mine_integral));
        assertEquals("2", text(m, R.id.tv_mine_coupon));
    }
}
