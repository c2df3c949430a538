/*
 * Checks the mine page's features against a fake server seeded per test: nickname editing, the
 * auto-pay switch, alarm settings, the about page with its update check, and electronic invoicing.
 * openMine seeds two users plus extra JSON, saves u1 in UserPrefs, opens the app and switches to
 * the mine tab. The other helpers open screens by clicking a view and following the started
 * activity. Assertions read both the views and server state, where user 0 is u1 and user 1 is u2,
 * whose data must stay untouched. tap and tapRow drive buttons and rows that need a looper or
 * layout pass first.
 */
package com.lanlatro.epark;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.mine.ui.activity.AboutUsNewActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmSetActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmTimeSelectActivity;
import com.lanlatro.epark.mine.ui.activity.AutoPayActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.mine.ui.activity.NickNameActivity;
import com.lanlatro.epark.mine.ui.activity.SetActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.lanlatro.epark.SignInTest.root;
import static com.lanlatro.epark.SignInTest.text;
import static com.lanlatro.epark.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: nickname, auto-pay, alarm settings, about, electronic invoices — all from the mine page. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppRun {
    /**
     * Two users, so every update can be shown to touch only u1; u1 has balance 1 and u2 has none.
     */
    static final String USERS = "\"users\":[{\"userId\":\"u1\",\"tel\":\"13800000001\",\"nickname\":\"老王\",\"balance\":1}"
            + ",{\"userId\":\"u2\",\"tel\":\"13800000002\",\"nickname\":\"小张\"}]";

    /** Signed in as u1 the way the sign-in saves it, the app opened on the mine page. */
    MainActivity openMine(String data) throws Exception {
        // The extra data is appended after USERS inside one object, so it must be empty or begin
        // with a comma.
        startServer("{" + USERS + data + "}");
        // Both keys are set before the app opens, so the mine page shows the saved nickname
        // without going through sign-in.
        UserPrefs.getInstance().put("userId", "u1");
        UserPrefs.getInstance().put("nickName", "老王");
        MainActivity main = StartTest.openApp();
        main.findViewById(R.id.rb_main_mine).performClick();
        // The user panel turns visible only once the mine page has loaded; returning earlier would
        // race its views.
        waitFor(() -> main.findViewById(R.id.ll_mine_user).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * row is the id of the view to click; follow then expects the next started activity to be of
     * that type.
     */
    static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        return follow(from, type);
    }

    /**
     * The index follows USERS order, 0 for u1 and 1 for u2; this reads without taking the state's
     * lock.
     */
    static JsonObject user(AppRun run, int i) {
        return run.server.state().list("users").get(i).getAsJsonObject();
    }

    static void waitForToast(String text) throws Exception {
        // Only the most recent toast is compared, so a later toast with other text hides an
        // earlier match.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean checked(Activity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    /** Taps the view and lets the main looper run (the bound buttons take one tap per loop). */
    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the row at that position of the list (after a layout pass). */
    static void tapRow(View list, int position) {
        // texts walks the list first, forcing a layout so view holders exist; a row not laid out
        // would give null and a NullPointerException below.
        texts(list);
        // The list is either the RecyclerView itself or a view holding one under
        // android.R.id.list.
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list
                : (RecyclerView) list.findViewById(android.R.id.list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theNicknameChangesAtTheServerAndOnTheMinePageButNotToAnEmptyOne() throws Exception {
        MainActivity main = openMine("");
        assertEquals("老王", text(root(main), R.id.tv_mine_nickname));
        NickNameActivity nick = open(main, R.id.tv_mine_edit_nickname, NickNameActivity.class);

        // Two spaces count as empty: a toast appears, the screen stays open, and the server keeps
        // the old name.
        type(root(nick), R.id.et_nickname, "  ");
        nick.findViewById(R.id.btn_nickname_save).performClick();
        waitForToast("昵称不能为空");
        assertFalse(nick.isFinishing());
        assertEquals("老王", user(this, 0).get("nickname").getAsString());

        type(root(nick), R.id.et_nickname, "停车达人");
        nick.findViewById(R.id.btn_nickname_save).performClick();
        // A successful save finishes the screen and changes only u1 at the server. It also updates
        // the nickName preference and, after returning, the mine page.
        waitFor(nick::isFinishing);
        assertEquals("用户名修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("停车达人", user(this, 0).get("nickname").getAsString());
        assertEquals("小张", user(this, 1).get("nickname").getAsString());
        assertEquals("停车达人", UserPrefs.getInstance().get("nickName"));
        back(nick, main);
        waitFor(() -> "停车达人".equals(text(root(main), R.id.tv_mine_nickname)));
    }

    @Test
    public void theAutoPaySwitchShowsWhatTheServerStores() throws Exception {
        MainActivity main = openMine("");
        AutoPayActivity pay = open(main, R.id.tv_mine_auto_pay, AutoPayActivity.class);
        // With no isautopay stored for u1, the screen shows the switch off.
        waitFor(() -> "未开启".equals(text(root(pay), R.id.tx_auto_pay_state)));
        assertFalse(checked(pay, R.id.cb_auto_pay));

        // Each click sends the new state, and the checkbox settles to what the server stored: "1"
        // for on, "0" for off.
        pay.findViewById(R.id.cb_auto_pay).performClick();
        waitFor(() -> checked(pay, R.id.cb_auto_pay));
        assertEquals("1", user(this, 0).get("isautopay").getAsString());
        assertTrue(text(root(pay), R.id.tx_auto_pay_state).startsWith("已开启"));

        // A refused change leaves the switch where the server has it.
        server.failNext("setAutoPay", "设置失败");
        pay.findViewById(R.id.cb_auto_pay).performClick();
        // failNext fails only the next setAutoPay call, so the switch stays on, and the following
        // click goes through.
        waitForToast("设置失败");
        assertTrue(checked(pay, R.id.cb_auto_pay));

        pay.findViewById(R.id.cb_auto_pay).performClick();
        waitFor(() -> !checked(pay, R.id.cb_auto_pay));
        assertEquals("0", user(this, 0).get("isautopay").getAsString());
        assertEquals("未开启", text(root(pay), R.id.tx_auto_pay_state));
    }

    @Test
    public void theAlarmSwitchesAndTheRemindTimeStayWhenTheScreenIsReopened() throws Exception {
        MainActivity main = openMine("");
        SetActivity set = open(main, R.id.tv_mine_set, SetActivity.class);
        AlarmSetActivity alarm = open(set, R.id.tx_set_alarm, AlarmSetActivity.class);
        // Defaults: the alarm is off with its options hidden, and the reminder is ten minutes
        // ahead.
        assertEquals(View.GONE, alarm.findViewById(R.id.alarm_content).getVisibility());
        assertEquals("提前10分钟", text(root(alarm), R.id.ReodeTimeTextView));

        alarm.findViewById(R.id.cb_ClockSwitch).performClick();
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.alarm_content).getVisibility());
        alarm.findViewById(R.id.cb_ShockSwitch).performClick();
        // Turning vibration on starts the vibrator at once.
        assertTrue(shadowOf((android.os.Vibrator) alarm.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());
        AlarmTimeSelectActivity select = open(alarm, R.id.RemindTime, AlarmTimeSelectActivity.class);
        RadioGroup times = (RadioGroup) select.findViewById(R.id.rg_remind_time);
        ((RadioButton) times.getChildAt(3)).performClick();
        assertTrue(select.isFinishing());
        back(select, alarm);
        assertEquals("提前30分钟", text(root(alarm), R.id.ReodeTimeTextView));
        alarm.findViewById(R.id.back_btn).performClick();
        assertTrue(alarm.isFinishing());

        // Reopening from settings must read back what was saved: clock and vibration on, sound
        // off, thirty minutes.
        AlarmSetActivity again = open(set, R.id.tx_set_alarm, AlarmSetActivity.class);
        assertTrue(checked(again, R.id.cb_ClockSwitch));
        assertTrue(checked(again, R.id.cb_ShockSwitch));
        assertFalse(checked(again, R.id.cb_ClockSound));
        assertEquals(View.VISIBLE, again.findViewById(R.id.alarm_content).getVisibility());
        assertEquals("提前30分钟", text(root(again), R.id.ReodeTimeTextView));

        // Turning sound on and the clock off hides the options; a third opening shows both changes
        // kept.
        again.findViewById(R.id.cb_ClockSound).performClick();
        again.findViewById(R.id.cb_ClockSwitch).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.alarm_content).getVisibility());
        AlarmSetActivity third = open(set, R.id.tx_set_alarm, AlarmSetActivity.class);
        assertFalse(checked(third, R.id.cb_ClockSwitch));
        assertTrue(checked(third, R.id.cb_ClockSound));
        assertEquals(View.GONE, third.findViewById(R.id.alarm_content).getVisibility());
    }

    @Test
    public void aboutShowsTheAppsFactsOpensPagesAndChecksForANewerVersion() throws Exception {
        // The server's version equals the one the page shows, so the first check finds nothing
        // newer; configPages supplies the business-scope page.
        MainActivity main = openMine(",\"appVersion\":{\"versionname\":\"1.1.7\",\"url\":\"http://127.0.0.1/app.apk\"}"
                + ",\"configPages\":[{\"key\":\"businessscope\",\"title\":\"经营范围\",\"url\":\"http://example.org/scope\"}]");
        SetActivity set = open(main, R.id.tv_mine_set, SetActivity.class);
        AboutUsNewActivity about = open(set, R.id.tx_set_about, AboutUsNewActivity.class);
        View a = root(about);
        assertEquals("关于我们", text(a, R.id.head_title));
        assertEquals("1.1.7", text(a, R.id.about_us_version));
        assertEquals("0000-0000000", text(a, R.id.tv_phone));
        assertEquals("示例企业", text(a, R.id.tx_enterprise_name));
        assertEquals("版权所有 Copyright ©" + Calendar.getInstance().get(Calendar.YEAR), text(a, R.id.tx_copyright_time));

        // The portal page opens at once with a fixed address. The business-scope page needs its
        // address from configPages, hence the waitFor.
        WebViewActivity portal = open(about, R.id.portals_item, WebViewActivity.class);
        assertEquals("官方信息", text(root(portal), R.id.head_title));
        assertEquals("http://www.portal.example", shadowOf((WebView) portal.findViewById(R.id.web_view)).getLastLoadedUrl());
        about.findViewById(R.id.scope_of_business_item).performClick();
        waitFor(() -> SignInTest.started(about, WebViewActivity.class));
        WebViewActivity scope = follow(about, WebViewActivity.class);
        assertEquals("经营范围", text(root(scope), R.id.head_title));
        assertEquals("http://example.org/scope", shadowOf((WebView) scope.findViewById(R.id.web_view)).getLastLoadedUrl());

        about.findViewById(R.id.update_item).performClick();
        waitForToast("当前已是最新版本");
        // After the up-to-date answer the row is clickable again, and no download service was
        // started.
        assertTrue(about.findViewById(R.id.update_item).isClickable());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // A newer version: the download waits for the storage permission, then goes to UpdateService.
        synchronized (server.state()) {
            // Raising the stored version under the state's lock makes the next check find an
            // update.
            server.state().data().getAsJsonObject("appVersion").addProperty("versionname", "1.2.0");
        }
        about.findViewById(R.id.update_item).performClick();
        waitFor(() -> shadowOf(about).getLastRequestedPermission() != null);
        // The download first asks for storage permission with request code 4, and nothing starts
        // until it is granted.
        assertEquals(4, shadowOf(about).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted in the shadow application and the result is delivered by
        // calling the callback with the same code 4. Only then does UpdateService start, with the
        // server's url as EXTRA_URL.
        about.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", download.getStringExtra(UpdateService.EXTRA_URL));
    }

    /**
     * Two cantons and five payment records. Three belong to u1 in c1: two in one month (5.00 and
     * 3.5) and one a month earlier (2). One belongs to u2, and one is u1's in c2, so the first
     * area shows only three.
     */
    static final String INVOICE_DATA = ",\"cantons\":[{\"cantonid\":\"c1\",\"cantonname\":\"城区\"},{\"cantonid\":\"c2\",\"cantonname\":\"新区\"}]"
            + ",\"invoiceDescription\":\"按实付金额开票\",\"payRecords\":["
            + "{\"orderid\":\"o1\",\"userId\":\"u1\",\"cantonid\":\"c1\",\"parkname\":\"中山路\",\"paytime\":\"2026-03-05 09:10\",\"actualpay\":\"5.00\"},"
            + "{\"orderid\":\"o2\",\"userId\":\"u1\",\"cantonid\":\"c1\",\"parkname\":\"解放路\",\"paytime\":\"2026-03-20 18:00\",\"actualpay\":\"3.5\"},"
            + "{\"orderid\":\"o3\",\"userId\":\"u1\",\"cantonid\":\"c1\",\"parkname\":\"中山路\",\"paytime\":\"2026-02-11 08:00\",\"actualpay\":\"2\"},"
            + "{\"orderid\":\"o4\",\"userId\":\"u2\",\"cantonid\":\"c1\",\"parkname\":\"中山路\",\"paytime\":\"2026-03-06 08:00\",\"actualpay\":\"9\"},"
            + "{\"orderid\":\"o5\",\"userId\":\"u1\",\"cantonid\":\"c2\",\"parkname\":\"新城路\",\"paytime\":\"2026-03-07 08:00\",\"actualpay\":\"4\"}]";

    @Test
    public void twoRecordsOfAMonthAreInvoicedAndTheInvoiceIsListed() throws Exception {
        MainActivity main = openMine(INVOICE_DATA);
        ElectronicInvoiceActivity areas = open(main, R.id.tv_mine_invoice, ElectronicInvoiceActivity.class);
        View areaList = areas.findViewById(R.id.ptr_electronic_invoice);
        // The area list must show both cantons; row 1 is c2.
        waitFor(() -> texts(areaList).size() == 2);
        assertEquals("新区", texts(areaList).get(1));
        tapRow(areaList, 0);
        ElectronicInvoiceAreaActivity area = follow(areas, ElectronicInvoiceAreaActivity.class);
        View records = area.findViewById(R.id.ptr_electronic_invoice);
        // Records are grouped by month, latest first; waiting for the earlier header means all
        // three rows have loaded.
        waitFor(() -> texts(records).contains("2026年02月"));
        List<String> shown = texts(records);
        assertEquals("2026年03月", shown.get(0));
        // u2's record of 9 and the other canton's record stay hidden.
        assertFalse(shown.contains("9.00元"));
        assertFalse(shown.contains("新城路"));

        tap(area.findViewById(R.id.btn_invoice_next));
        // Next with nothing selected only raises a toast.
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        // All selected, then each record taken off by hand: still nothing to invoice.
        ShadowToast.reset();
        // Select-all picks all three records. Adapter positions run 0 for the later header, 1 and
        // 2 for its records, 3 for the earlier header and 4 for its record, so tapping 1, 2 and 4
        // clears every record.
        tap(area.findViewById(R.id.ll_invoice_all));
        assertEquals("3", text(root(area), R.id.tx_check_info_count));
        tapRow(records, 1);
        tapRow(records, 2);
        tapRow(records, 4);
        tap(area.findViewById(R.id.btn_invoice_next));
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        // Reselecting positions 1 and 2 gives two records, 5.00 + 3.5 = 8.50, and select-all stays
        // off because one record is left out.
        tapRow(records, 1);
        tapRow(records, 2);
        assertEquals("2", text(root(area), R.id.tx_check_info_count));
        assertEquals("8.50", text(root(area), R.id.tx_check_info_money));
        assertFalse(checked(area, R.id.cb_invoice_all));
        tap(area.findViewById(R.id.btn_invoice_next));
        ElectronicInvoiceInputActivity input = follow(area, ElectronicInvoiceInputActivity.class);
        View in = root(input);
        assertEquals("2条记录", text(in, R.id.tx_input_count));
        assertEquals("8.50元", text(in, R.id.tx_input_money));

        type(in, R.id.et_invoice_title, "示例科技有限公司");
        // An address without an at sign gets through the first tap but is refused after the
        // confirm dialog, which shows the amount and hides the company-code row.
        type(in, R.id.et_invoice_email, "invoice-at-example");
        input.findViewById(R.id.btn_invoice_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("8.50元", SignInTest.text(confirm.findViewById(R.id.root_sec_confirm_layout), R.id.tx_invoice_sec_money));
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_company_code).getVisibility());
        confirm.findViewById(R.id.btn_sec_sub).performClick();
        waitForToast("请填写正确的邮箱");
        assertFalse(input.isFinishing());

        type(in, R.id.et_invoice_email, "fp@example.com");
        input.findViewById(R.id.btn_invoice_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sec_sub).performClick();
        waitFor(input::isFinishing);
        back(input, area);
        // Once invoiced, the later month's records leave the list, the earlier one stays, and the
        // selection counters reset to zero.
        waitFor(() -> !texts(records).contains("2026年03月"));
        assertTrue(texts(records).contains("2026年02月"));
        assertEquals("0", text(root(area), R.id.tx_check_info_count));
        assertEquals("0.00", text(root(area), R.id.tx_check_info_money));

        // The header's right button opens the issued invoices, listed with title, amount with
        // record count, and email.
        tap(area.findViewById(R.id.head_right_tv));
        ElectronicInvoiceRecordActivity history = follow(area, ElectronicInvoiceRecordActivity.class);
        View invoices = history.findViewById(R.id.ptr_electronic_invoice);
        waitFor(() -> texts(invoices).contains("示例科技有限公司"));
        assertTrue(texts(invoices).contains("8.50元 · 2条记录"));
        assertTrue(texts(invoices).contains("fp@example.com"));
        // The server record at index 1, one of the two invoiced, now carries invoice id i1.
        assertEquals("i1", server.state().list("payRecords").get(1).getAsJsonObject().get("invoiceid").getAsString());
    }
}
