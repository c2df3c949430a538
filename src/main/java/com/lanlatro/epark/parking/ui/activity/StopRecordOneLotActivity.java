/*
 * Shows the details of one finished parking-lot record read from the "stopOneBean" Intent extra in
 * initData. initView writes the area and plate, duration, entry and exit times, and paid amount
 * into the bound views, and marks the record completed. It keeps only one of the pay or
 * monthly-user sections, labels the payment way from a code, and adds the original-price tip and
 * discount panel when they apply. Clicking back finishes the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.StopOneInfo;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.List;

/**
 * 描述: 停车记录子项详情
 */
public class StopRecordOneLotActivity extends BasisActivity implements View.OnClickListener {
    @Bind(R.id.stop_deinfo)
    TextView stop_deinfo;
    @Bind(R.id.stop_parklenth)
    TextView stop_parklenth;
    @Bind(R.id.stop_parktime)
    TextView stop_parktime;
    @Bind(R.id.park_start_time)
    TextView parkStartTime;
    @Bind(R.id.stop_parktext)
    Button stop_parktext;
    @Bind(R.id.stop_liner)
    View bottomView;
    @Bind(R.id.park_end_time)
    TextView parkEndTime;
    @Bind(R.id.stopchild_status)
    TextView stopChildStatus;
    @Bind(R.id.item_stop_money)
    TextView payedStopMoney;
    @Bind(R.id.stop_one_paying)
    LinearLayout payingMoneyView;//缴费金额View
    @Bind(R.id.stop_one_money_paying)
    TextView payingMoneyTx;//缴费金额
    @Bind(R.id.stop_one_payed)
    View viewPay;
    @Bind(R.id.view_stop_lot_month_user)
    View viewMonth;
    @Bind(R.id.tx_stop_one_pay_way)
    TextView txPayWay;
    @Bind(R.id.txline_discount_tips)
    TextView txDiscount;
    @Bind(R.id.stop_discount_panel)
    View layoutDiscountPanel;
    @Bind(R.id.stop_price)
    TextView txPrice;//总价
    @Bind(R.id.stop_discount_price)
    TextView txDiscountPrice;//减免费用
    @Bind(R.id.stop_discount_rate)
    TextView txDiscountRate;//折扣率

    /**
     * A list of StopOneInfo entries, read only by hasStopList.
     */
    List<StopOneInfo> stopList;
    /**
     * Set in initData and read throughout initView, so initView depends on initData having run
     * first. A missing extra leaves it null.
     */
    private StopRecodeInfoNew stopRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_lot_onedetails;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        stopRecord = (StopRecodeInfoNew) intent.getSerializableExtra("stopOneBean");
    }

    /**
     * Returns true only for a non-null, non-empty stopList; a null list counts as empty rather
     * than throwing.
     */
    private boolean hasStopList() {
        if (stopList != null && stopList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        TitleBarHelper.setTitle("记录详情", this, this);
        findViewById(R.id.park_record_view).setVisibility(View.GONE);
        stop_parktext.setOnClickListener(this);
        payingMoneyView.setVisibility(View.GONE);
        // Splits the plate after its first two characters, so area "North" and plate "AB12345"
        // give "North (AB 12345)". carplate must be non-null and at least two characters long, or
        // substring throws.
        stop_deinfo.setText(stopRecord.parkingarea + " (" + stopRecord.carplate.substring(0, 2) + " "
                + stopRecord.carplate.substring(2) + ")");//停车地点(车牌号)
        // Duration comes from the record's duration field; stop_parktime is never filled on this
        // screen.
        stop_parklenth.setText(PhoneUtils.formatDuration(stopRecord.duration));//停车时长
        parkStartTime.setText(DateUtils.formatTime(stopRecord.intime));//进场时间
        payedStopMoney.setText(MoneyUtils.formatMoney(stopRecord.actualpay));
        parkEndTime.setText(DateUtils.formatTime(stopRecord.outtime));
        stopChildStatus.setText("已完成");
        findViewById(R.id.park_record_view).setVisibility(View.VISIBLE);
        // Paymethod "3" hides the pay section, and any other value, null included, hides the
        // monthly-user section. Neither is made visible here, so each keeps its layout visibility
        // otherwise.
        if ("3".equals(stopRecord.paymethod)) {
            viewPay.setVisibility(View.GONE);
        } else {
            viewMonth.setVisibility(View.GONE);
        }

        // Starts empty, so a paymentway code other than "1" to "4", or a null code, leaves the
        // label blank.
        txPayWay.setText("");
        if ("1".equals(stopRecord.paymentway)) {
            txPayWay.setText("钱包支付");
            // Wallet payment shows "free" instead when parseMoney turns actualpay into exactly
            // 0.0.
            if (0.0 == MoneyUtils.parseMoney(stopRecord.actualpay)) {
                txPayWay.setText("免费支付");
            }
        } else if ("2".equals(stopRecord.paymentway)) {
            txPayWay.setText("现金支付");
        } else if ("3".equals(stopRecord.paymentway)) {
            txPayWay.setText("月卡支付");
        } else if ("4".equals(stopRecord.paymentway)) {
            txPayWay.setText("免费支付");
        }

        // A non-empty shouldpay without 元 becomes "原价…元". A value already holding 元 is kept, and a
        // null or empty one is passed on unchanged.
        String originPrice = stopRecord.shouldpay;
        if (!TextUtils.isEmpty(stopRecord.shouldpay) && !stopRecord.shouldpay.contains("元")) {
            originPrice = "原价" + MoneyUtils.formatMoney(stopRecord.shouldpay) + "元";
        }
        // Compares as text: "10.00" against "8.00" shows the tip, two nulls both read "null" and
        // hide it, and "5" against "5.00" counts as different.
        boolean isDiscount = !String.valueOf(stopRecord.shouldpay).equals(String.valueOf(stopRecord.actualpay));
        originPrice = isDiscount ? originPrice : "";
        TitleBarHelper.setText(txDiscount, originPrice);

        // The panel depends on the record's isDiscount(), separately from the text comparison that
        // drives the tip line.
        if (stopRecord.isDiscount()) {
            layoutDiscountPanel.setVisibility(View.VISIBLE);
            txPrice.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(stopRecord.shouldpay)));
            txDiscountRate.setText(getString(R.string.discount_rare, stopRecord.discountrate));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscount(stopRecord.discountprice)));
        } else {
            layoutDiscountPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only back_btn finishes the activity; every other id, including the button registered in
        // initView, goes to the empty default branch.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
