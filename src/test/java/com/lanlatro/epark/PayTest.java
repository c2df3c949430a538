/*
 * Drives the payment screens end to end under Robolectric against the server that startServer
 * seeds with DATA. Each test opens the records or mine tab and clicks its way through the screens.
 * It then checks what is shown and the rows the server holds afterwards. payForOther,
 * unpaidOfPlate and openRecharge hold the click paths that several tests share, while startedNext
 * and weChatOpens watch which activity the app starts next. Server state is changed inside blocks
 * synchronized on server.state(). In these tests a channel payment ends unpaid unless
 * answerNextPayPaid is called before the pay click.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.parking.ui.activity.WalletHistoryActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.bj.wxapi.WXPayEntryActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.wxapi.WXEntryBaseActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: paying orders and arrears, pay results, the wallet and recharging it. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppRun {
    /**
     * Shares RecordsTest's time base, so the fixture times and the formatted times asserted in
     * both files agree.
     */
    static final long T0 = RecordsTest.T0;
    /**
     * Fixture: u1 has a balance of 20. o5 is u2's ongoing order (billstate 1, no outtime) owing 4,
     * and o6 is u1's finished order in arrears (arrearid a6) owing 6. Both are on plate 鄂B54321,
     * so the plate search lists two rows. Recharge limits run from 20 to 200, there is one
     * displayed recharge promotion, and there is one earlier recharge of 20 in the wallet history.
     * The later numbers follow from these: 20 − 4 = 16, 20 − 6 = 14, 20 + 50 = 70.
     */
    static final String DATA = "{\"users\":[{\"userId\":\"u1\",\"tel\":\"13800000001\",\"balance\":20}],\"orders\":["
            + "{\"orderid\":\"o5\",\"userId\":\"u2\",\"carplate\":\"鄂B54321\",\"secname\":\"解放路\",\"berthcode\":\"2002\",\"intime\":" + T0
            + ",\"duration\":\"30分钟\",\"shouldpay\":\"4\",\"billstate\":1},"
            + "{\"orderid\":\"o6\",\"userId\":\"u1\",\"carplate\":\"鄂B54321\",\"secname\":\"解放路\",\"berthcode\":\"2003\",\"intime\":" + T0
            + ",\"outtime\":" + (T0 + 3600000) + ",\"duration\":\"60\",\"arrearstime\":\"60\",\"shouldpay\":\"6\",\"billstate\":3,\"arrearid\":\"a6\"}],"
            + "\"rechargeLimit\":{\"SingleMinPrice\":20,\"SingleMaxPrice\":200,\"rchgdescription\":\"单笔充值20至200元\"},"
            + "\"promotions\":{\"recharge\":[{\"title\":\"充值有礼\",\"content\":\"充值满50元送停车券\",\"isdisplay\":\"1\"}]},"
            + "\"walletHistory\":[{\"userId\":\"u1\",\"changetype\":\"1\",\"changeamount\":20,\"createtime\":" + T0 + ",\"changetypename\":\"充值\"}]}";

    /** Records tab → pay for someone else → the plate's unpaid orders → the pay button of one. */
    PaySubActivity payForOther(MainActivity main, int row) throws Exception {
        // The default expected balance text matches u1's balance of 20 in DATA; tests that change
        // that balance pass their own text.
        return payForOther(main, row, "20.00元");
    }

    PaySubActivity payForOther(MainActivity main, int row, String balance) throws Exception {
        RecyclerView orders = unpaidOfPlate(main);
        // Counted before the click, so the wait below is met only by a getUserInfo request made
        // after the pay screen opens, not by those main already made.
        int asked = Collections.frequency(server.requests(), "getUserInfo");
        // Row 0 is o5 and row 1 is o6, as the later assertions on paystate show.
        orders.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pay_other_btn_submit).performClick();
        PaySubActivity pay = follow(main, PaySubActivity.class);
        // the pay screen's own balance request has been answered (the shown balance may be the cached one before)
        waitFor(() -> Collections.frequency(server.requests(), "getUserInfo") > asked);
        settle();
        // Waits for the shown balance to match the expected text before any pay click reads it.
        waitFor(() -> ((TextView) pay.findViewById(R.id.balance_money_tv)).getText().toString().equals(balance));
        return pay;
    }

    @Test
    public void anOrderPaidFromTheBalanceTurnsPaidUnlessTheBalanceFallsShort() throws Exception {
        startServer(DATA);
        MainActivity main = RecordsTest.openRecords();
        PaySubActivity pay = payForOther(main, 0);
        synchronized (server.state()) {
            // Drops the balance to 3, below o5's 4, after the pay screen already showed 20, so the
            // payment must be refused by the server and reported by the app.
            row("users", "userId", "u1").addProperty("balance", 3); // spent elsewhere meanwhile
        }
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("余额不足，请充值或选择其他支付方式"));
        // A refused payment leaves o5 without any paystate.
        assertEquals(null, row("orders", "orderid", "o5").get("paystate"));

        synchronized (server.state()) {
            // Restores the balance so the same screen's second attempt can succeed.
            row("users", "userId", "u1").addProperty("balance", 20);
        }
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> startedNext(pay, "PayResultActivity"));
        PayResultActivity result = follow(pay, PayResultActivity.class);
        assertTrue(texts(result.findViewById(R.id.pay_state_data)).contains("支付成功"));
        assertEquals("1", row("orders", "orderid", "o5").get("paystate").getAsString());
        // 20 − 4 = 16: only o5's amount was taken.
        assertEquals(16, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
    }

    /** Records tab → pay for someone else → the plate's unpaid orders, shown. */
    static RecyclerView unpaidOfPlate(MainActivity main) throws Exception {
        View payOther = RecordsTest.page(main, 2);
        EditText plate = (EditText) payOther.findViewById(R.id.et_pay_other_plate_search);
        RecyclerView orders = ((PullToRefreshBase<RecyclerView>) payOther.findViewById(R.id.pay_other_ptr_listview)).getRefreshableView();
        plate.setText("鄂B54321");
        plate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Two rows, because o5 and o6 share the plate and neither is paid.
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        // Called for its effect only; the returned texts are not used.
        texts(orders);
        return orders;
    }

    /** Whether the last screen started (a request runs on another thread first) is one whose name contains that. */
    static boolean startedNext(Context from, String name) {
        // peekNextStartedActivity looks without consuming, so repeated polling sees the same
        // intent.
        Intent next = shadowOf((ContextWrapper) from).peekNextStartedActivity();
        // False while nothing has been started or the intent names no component; matching is by
        // substring, so a package segment works as well as a class name.
        return next != null && next.getComponent() != null && next.getComponent().getClassName().contains(name);
    }

    /** The activity that the WeChat stand-in opened (by the name WeChat uses), as the system would start it. */
    static <T extends Activity> T weChatOpens(Class<T> entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any started activity whose class name contains the .wxapi. segment counts.
        waitFor(() -> startedNext(app, ".wxapi."));
        // Unlike the peek above, this consumes the intent, so a later call waits for a new one.
        Intent answer = shadowOf(app).getNextStartedActivity();
        String target = null;
        // The started name is looked up among the manifest's activities. An alias entry carries
        // its real class in targetActivity, so target stays null when no entry matches or the
        // entry is not an alias, and the assertion then fails.
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (a.name.equals(answer.getComponent().getClassName())) target = a.targetActivity;
        }
        assertEquals(entry.getName(), target);
        // Builds the target class with the intent the app sent and runs it through setup,
        // returning it so tests can check whether it finished.
        return Robolectric.buildActivity(entry, answer).setup().get();
    }

    @Test
    public void aThirdPartyPaymentPaysTheOrderOnlyWhenItsChannelAnswersPaid() throws Exception {
        startServer(DATA);
        MainActivity main = RecordsTest.openRecords();
        PaySubActivity pay = payForOther(main, 0);
        // Unticking the balance leaves WeChat as the chosen channel, as the next line asserts.
        pay.findViewById(R.id.balance_cb).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.wx_rb)).isChecked());
        pay.findViewById(R.id.pay_btn).performClick();
        // No paid answer was arranged, so the WeChat entry screen finishes and the pay screen goes
        // on to a failed result.
        WXPayEntryActivity weChat = weChatOpens(WXPayEntryActivity.class);
        assertTrue(weChat.isFinishing());
        waitFor(() -> startedNext(pay, "PayResultActivity"));
        PayResultActivity failed = follow(pay, PayResultActivity.class);
        assertTrue(texts(failed.findViewById(R.id.pay_state_data)).contains("支付失败"));
        // The failed result's button leads back, and the pay screen is finishing as well, so
        // control returns to main.
        failed.findViewById(R.id.btn_empty_submit).performClick();
        back(failed, pay);
        assertTrue(pay.isFinishing());
        back(pay, main);
        // o5 stays unpaid after a failed channel payment.
        assertEquals(null, row("orders", "orderid", "o5").get("paystate"));

        PaySubActivity again = payForOther(main, 1);
        again.findViewById(R.id.balance_cb).performClick();
        // Balance off and Alipay chosen, so all of o6's 6 goes through the channel.
        again.findViewById(R.id.ali_layout_rl).performClick();
        // Armed before the click, so this payment's answer is paid.
        PayTask.answerNextPayPaid();
        again.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> startedNext(again, "PayResultActivity"));
        PayResultActivity paid = follow(again, PayResultActivity.class);
        assertTrue(texts(paid.findViewById(R.id.pay_state_data)).contains("支付成功"));
        assertEquals("1", row("orders", "orderid", "o6").get("paystate").getAsString());
        // The balance stays at 20 because none of it was used.
        assertEquals(20, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aLotFeeThatItsChannelLeavesUnpaidSaysSoOnTheResult() throws Exception {
        // Gives o6 a lot fee of 30 besides its shouldpay of 6; the detail screen is expected to
        // show the 30.
        startServer(DATA.replace("\"shouldpay\":\"6\"", "\"shouldpay\":\"6\",\"shouldpayfee\":\"30\""));
        MainActivity main = RecordsTest.openRecords();
        // Row 1 is o6; tapping the row body opens its detail instead of pressing the pay button.
        unpaidOfPlate(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        ScanParkDetailActivity detail = follow(main, ScanParkDetailActivity.class);
        waitFor(() -> texts(detail.findViewById(R.id.tx_scan_should_pay)).contains("￥30.00"));
        detail.findViewById(R.id.btn_scan_pay).performClick();
        PayActivity<?> pay = follow(detail, PayActivity.class);
        waitFor(() -> texts(pay.findViewById(R.id.balance_money_tv)).contains("20.00元"));
        pay.findViewById(R.id.pay_btn).performClick();
        // No paid answer was arranged, so this lot payment ends on the count-down result with its
        // failure message.
        weChatOpens(WXPayEntryActivity.class);
        waitFor(() -> startedNext(pay, "PayResultCountDownActivity"));
        PayResultCountDownActivity result = follow(pay, PayResultCountDownActivity.class);
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.tx_countdown_msg)).getText().toString());
    }

    @Test
    public void payingTheArrearsClosesTheArrearsDetail() throws Exception {
        startServer(DATA);
        MainActivity main = RecordsTest.openRecords();
        main.findViewById(R.id.tx_record_arrears).performClick();
        BackPayDetailsActivityNew arrears = follow(main, BackPayDetailsActivityNew.class);
        // The has-arrears view becomes visible once the request is answered with o6, u1's only
        // order in arrears.
        waitFor(() -> arrears.findViewById(R.id.view_has_backs).getVisibility() == View.VISIBLE);
        arrears.findViewById(R.id.backde_btn).performClick();
        PayActivity<?> pay = follow(arrears, PayActivity.class);
        waitFor(() -> ((TextView) pay.findViewById(R.id.balance_money_tv)).getText().toString().equals("20.00元"));
        // o6's shouldpay of 6 is the amount due.
        assertEquals("￥6.00", ((TextView) pay.findViewById(R.id.pay_money_tv)).getText().toString());
        pay.findViewById(R.id.pay_btn).performClick();
        // Paying from the balance first asks for confirmation in an alert dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        back(pay, arrears);
        // After the payment the arrears detail is finishing too, not only the pay screen.
        assertTrue(arrears.isFinishing());
        assertEquals("1", row("orders", "orderid", "o6").get("paystate").getAsString());
        // 20 − 6 = 14.
        assertEquals(14, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
    }

    /** Mine tab → the balance → the recharge screen, once the server's limits arrived. */
    static RechargeActivity openRecharge(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_main_mine).performClick();
        // The user panel appears once the signed-in user's data is loaded, and the balance view is
        // clicked only after that.
        waitFor(() -> main.findViewById(R.id.ll_mine_user).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_mine_balance).performClick();
        RechargeActivity recharge = follow(main, RechargeActivity.class);
        // The amount buttons are built from the recharge limits, so any child means the limits
        // arrived.
        waitFor(() -> ((ViewGroup) recharge.findViewById(R.id.ll_recharge_amounts)).getChildCount() > 0);
        return recharge;
    }

    @Test
    public void walletHistoryListsTheBalanceChangesThatTheServerHolds() throws Exception {
        startServer(DATA);
        MainActivity main = RecordsTest.openRecords();
        PaySubActivity pay = payForOther(main, 0);
        // Pays o5's 4 from the balance, so the history gains a second row.
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> startedNext(pay, "PayResultActivity"));

        RechargeActivity recharge = openRecharge(main);
        recharge.findViewById(R.id.tx_wallet_history).performClick();
        WalletHistoryActivity history = follow(recharge, WalletHistoryActivity.class);
        RecyclerView rows = ((PullToRefreshBase<RecyclerView>) history.findViewById(R.id.ptr_wallet_history)).getRefreshableView();
        // Two rows: the new payment and the fixture's recharge, newest first, as the assertion
        // below shows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        List<String> shown = texts(rows);
        shown.remove(1); // the time of the payment, now
        // The remaining texts are the payment's type and −4, then the recharge's type, its fixture
        // time and +20.
        assertEquals(Arrays.asList("停车费", "-￥4.00", "充值", "2026-01-01 00:00", "+￥20.00"), shown);
    }

    @Test
    public void rechargeOffersTheAmountsWithinTheLimitsAndCreditsOnlyAPaidPayment() throws Exception {
        startServer(DATA);
        // Signs in as u1 without going through the records tab.
        UserPrefs.getInstance().put("userId", "u1");
        RechargeActivity recharge = openRecharge(StartTest.openApp());
        // With SingleMinPrice 20 and SingleMaxPrice 200, the screen offers 20, 50, 100 and 200.
        assertEquals(Arrays.asList("20元", "50元", "100元", "200元"), texts(recharge.findViewById(R.id.ll_recharge_amounts)));
        assertTrue(texts(recharge.findViewById(R.id.tx_recharge_desc)).contains("单笔充值20至200元"));
        recharge.findViewById(R.id.btn_recharge).performClick();
        assertTrue(ShadowToast.showedToast("请输入充值金额"));
        // Counted so the next check proves a new toast appeared, not the one just asserted.
        int shown = ShadowToast.shownToastCount();
        ((EditText) recharge.findViewById(R.id.et_recharge_amount)).setText(".");
        recharge.findViewById(R.id.btn_recharge).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) recharge.findViewById(R.id.ll_recharge_amounts)).getChildAt(1).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        // No paid answer was armed, so the recharge does not complete and the stored balance stays
        // 20.
        waitFor(() -> ShadowToast.showedToast("充值未完成"));
        assertEquals(20, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);

        ListView payTypes = ((ListPayTypeView) recharge.findViewById(R.id.lv_recharge_pay_type)).getListView();
        // Picks the pay type at position 1, then arms the WeChat channel to answer paid.
        payTypes.performItemClick(payTypes.getChildAt(1), 1, 1);
        WXAPIFactory.answerNextPayPaid();
        recharge.findViewById(R.id.btn_recharge).performClick();
        weChatOpens(WXPayEntryActivity.class);
        TextView balance = (TextView) recharge.findViewById(R.id.tx_recharge_balance);
        // 20 + 50 = 70, both shown and stored.
        waitFor(() -> balance.getText().toString().equals("70.00元"));
        assertEquals(70, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);

        // After a paid recharge, the displayed promotion appears in an alert dialog carrying its
        // content.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog promotion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值满50元送停车券", shadowOf(promotion).getMessage().toString());
        promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting it opens a share dialog with two targets; the first goes through WeChat's
        // entry screen, which finishes, and the app reports the share as cancelled.
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView logos = (RecyclerView) share.findViewById(R.id.rv_share);
        assertEquals(Arrays.asList("微信好友", "朋友圈"), texts(logos));
        logos.findViewHolderForAdapterPosition(0).itemView.performClick();
        WXEntryBaseActivity shared = weChatOpens(WXEntryBaseActivity.class);
        assertTrue(shared.isFinishing());
        assertTrue(ShadowToast.showedToast("分享取消"));
    }

    @Test
    public void aPayScreenClosedWhileTheRechargeScreenIsOpenNoLongerHearsItsPayments() throws Exception {
        startServer(DATA);
        MainActivity main = RecordsTest.openRecords();
        PaySubActivity pay = payForOther(main, 0);
        RechargeActivity recharge = openRecharge(main);
        // Closes the pay screen while recharge is on top; the recharge below then fails.
        pay.finish();
        back(pay, main);
        ((ViewGroup) recharge.findViewById(R.id.ll_recharge_amounts)).getChildAt(1).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        waitFor(() -> ShadowToast.showedToast("充值未完成"));
        // The closed pay screen must not start a result screen in response to the recharge's
        // payment.
        assertFalse(startedNext(pay, "PayResultActivity"));
    }

    @Test
    public void aBalanceShortOfTheOrderPaysTheRestThroughTheChannelAndIsTakenWhenThatIsPaid() throws Exception {
        // Only u1's entry is written as "balance":20 in DATA, so u1 starts with 3, below o5's 4.
        startServer(DATA.replace("\"balance\":20", "\"balance\":3"));
        MainActivity main = RecordsTest.openRecords();
        PaySubActivity pay = payForOther(main, 0, "3.00元");
        // With a positive balance, the balance box starts ticked.
        assertTrue(((CheckBox) pay.findViewById(R.id.balance_cb)).isChecked());
        pay.findViewById(R.id.ali_rb).performClick();
        // The channel is asked only for the rest: 4 − 3 = 1.
        assertEquals("1.00元", ((TextView) pay.findViewById(R.id.ali_money_tv)).getText().toString());
        PayTask.answerNextPayPaid();
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> startedNext(pay, "PayResultActivity"));
        assertTrue(texts(follow(pay, PayResultActivity.class).findViewById(R.id.pay_state_data)).contains("支付成功"));
        assertEquals("1", row("orders", "orderid", "o5").get("paystate").getAsString());
        // The balance part is taken once the channel answers paid: 3 − 3 = 0. It is logged as a −3
        // change, appended after the fixture's recharge at index 0.
        assertEquals(0, row("users", "userId", "u1").get("balance").getAsDouble(), 0.001);
        assertEquals(-3, server.state().list("walletHistory").get(1).getAsJsonObject().get("changeamount").getAsDouble(), 0.001);
    }
}
