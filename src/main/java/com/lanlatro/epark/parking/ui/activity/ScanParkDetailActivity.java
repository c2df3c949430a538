/*
 * Loads one parking order by the "orderid" extra, shows its place, plate, times, duration and
 * amount due, and opens PayActivity for it. The pay button stays disabled until showOrder stores
 * the order. fromFlag starts from the caller and switches to FROM_ORDER_FEE when a lot fee is due.
 * fromFlag is also the request code, so a RESULT_OK from that payment closes this screen with
 * RESULT_OK too.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.model.PayOtherModel;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;

import rx.Subscription;

/**
 * 订单详情：按 "orderid" 加载订单，可去支付（支付页按 "INTENT_FROM_FLAG" 区分来源）。
 */
public class ScanParkDetailActivity extends BasisActivity implements View.OnClickListener {
    private TextView txPlace;
    private TextView txPlate;
    private TextView txInTime;
    private TextView txOutTime;
    private TextView txDuration;
    private TextView txShouldPay;
    private View btnPay;
    private String title;
    /**
     * The payment source passed to PayActivity and reused as its request code; showOrder may
     * change it once.
     */
    private int fromFlag;
    private ScanDetailEntity order;
    private Subscription loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_park_detail;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("INTENT_TITLE");
        fromFlag = getIntent().getIntExtra("INTENT_FROM_FLAG", PayActivity.FROM_ORDER_NEW);
        TitleBarHelper.initTitle(TextUtils.isEmpty(title) ? "订单详情" : title, this, null);
        txPlace = findViewById(R.id.tx_scan_place);
        txPlate = findViewById(R.id.tx_scan_plate);
        txInTime = findViewById(R.id.tx_scan_in_time);
        txOutTime = findViewById(R.id.tx_scan_out_time);
        txDuration = findViewById(R.id.tx_scan_duration);
        txShouldPay = findViewById(R.id.tx_scan_should_pay);
        btnPay = findViewById(R.id.btn_scan_pay);
        // Disabled until the order arrives, so a tap before showOrder opens nothing.
        btnPay.setEnabled(false);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Only success is handled here; failures go to BaseSubscriber, which shows the server
        // message through showError.
        loading = new PayOtherModel().getOrder(getIntent().getStringExtra("orderid"))
                .compose(NetworkTransformers.<ScanDetailEntity>transformer(true, this))
                .subscribe(new BaseSubscriber<ScanDetailEntity>(this, this) {
                    @Override
                    protected void onSuccess(ScanDetailEntity res) {
                        showOrder(res);
                    }
                });
    }

    private void showOrder(ScanDetailEntity res) {
        order = res;
        // E.g. secname "North" and berthcode "012" show "North(012)".
        txPlace.setText(res.secname + "(" + res.berthcode + ")");
        txPlate.setText(res.carplate);
        txInTime.setText(DateUtils.formatDateTime(res.intime));
        // billstate 1 means the car is still parked, so there is no exit time to format.
        txOutTime.setText(res.billstate == 1 ? "正在停车" : DateUtils.formatDateTime(res.outtime));
        txDuration.setText(PhoneUtils.formatDuration(res.duration));
        // A positive parsed shouldpayfee selects both the fee amount and FROM_ORDER_FEE; otherwise
        // shouldpay is shown and the caller's flag is kept.
        boolean feeDue = MoneyUtils.parseMoney(res.shouldpayfee) > 0; // 停车场停车费待缴：按 FROM_ORDER_FEE 支付
        if (feeDue) fromFlag = PayActivity.FROM_ORDER_FEE;
        txShouldPay.setText(getString(R.string.rmb, MoneyUtils.formatMoney(feeDue ? res.shouldpayfee : res.shouldpay)));
        btnPay.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Ignores other views and any click that comes before the order has loaded.
        if (v.getId() != R.id.btn_scan_pay || order == null) return;
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("INTENT_FROM_FLAG", fromFlag);
        intent.putExtra("INTENT_ENTITY_FLAG", order);
        // The payment name is "title-secname", or just secname when there is no title.
        intent.putExtra("INTENT_PAY_NAME_TIPS_FLAG", (TextUtils.isEmpty(title) ? "" : title + "-") + order.secname);
        // Still parked, or paying the fee, sets the back-state flag true. billstate 3 sets it
        // false, and any other state leaves the extra out.
        if (order.billstate == 1 || fromFlag == PayActivity.FROM_ORDER_FEE) intent.putExtra("INTENT_BACK_STATE_FLAG", true);
        else if (order.billstate == 3) intent.putExtra("INTENT_BACK_STATE_FLAG", false);
        startActivityForResult(intent, fromFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code the payment was started with, because showOrder runs before the button
        // is enabled.
        if (requestCode == fromFlag && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops delivery of the order load, so showOrder is not called on a destroyed screen.
        if (loading != null) loading.unsubscribe();
        super.onDestroy();
    }
}
