/*
 * Shows the details of one finished parking record handed over by the launching Intent. initData
 * reads the record from the "stopOneBean" extra. initView then fills the bound views with the
 * record's place, plate, times, duration and paid amount, and marks the record as completed. It
 * also shows an original-price tip and a discount panel, each decided by its own test. Clicking
 * the back button finishes the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 描述: 停车记录子项详情
 */
public class StopRecordOneActivity extends BasisActivity implements View.OnClickListener {

    @Bind(R.id.stop_deinfo)
    TextView stop_deinfo;
    @Bind(R.id.stop_parklenth)
    TextView stop_parklenth;
    @Bind(R.id.stop_parktime)
    TextView stop_parktime;
    @Bind(R.id.park_start_time)
    TextView parkStartTime;//入场时间
    @Bind(R.id.stop_parktext)
    Button stop_parktext;
    @Bind(R.id.stop_listview)
    ListView stop_listview;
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
    @Bind(R.id.park_plate_number_tx_count_desc)
    TextView txPlateNumDesc;
    @Bind(R.id.park_plate_number_tx)
    TextView txPlateNum;//车牌号码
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
     * The record shown on screen. It is set only in initData and read by initView, so initView
     * relies on initData having run first.
     */
    private StopRecodeInfoNew stopRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stop_onedetails;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is missing, stopRecord is null and initView throws on its first field
        // access. The cast fails if the extra holds a different Serializable type.
        stopRecord = (StopRecodeInfoNew) intent.getSerializableExtra("stopOneBean");
    }

    @Override
    public void initView() {
        // The title text means "record details".
        TitleBarHelper.setTitle("记录详情", this, this);
        findViewById(R.id.park_record_view).setVisibility(View.GONE);
        stop_parktext.setOnClickListener(this);
        // The amount-to-pay row is hidden for every record this screen shows.
        payingMoneyView.setVisibility(View.GONE);
        // Joins area and berth code, so parkingarea "North" and berthcode "A12" give "North(A12)".
        // A null field appears as the text "null", because that is how string concatenation
        // renders it.
        stop_deinfo.setText(stopRecord.parkingarea + "(" + stopRecord.berthcode + ")");//停车地点
        txPlateNum.setText(stopRecord.carplate);
        // The duration and stop_parktime use the billed fields billduration and billstart, while
        // parkStartTime shows the entry time intime.
        stop_parklenth.setText(PhoneUtils.formatDuration(stopRecord.billduration));//停车时长
        parkStartTime.setText(DateUtils.formatTime(stopRecord.intime));//入场时间
        payedStopMoney.setText(MoneyUtils.formatMoney(stopRecord.actualpay));
        stop_parktime.setText(DateUtils.formatTime(stopRecord.billstart));
        parkEndTime.setText(DateUtils.formatTime(stopRecord.outtime));
        // The status is always set to "completed", whatever the record holds.
        stopChildStatus.setText("已完成");
        findViewById(R.id.park_record_view).setVisibility(View.VISIBLE);
        // A non-empty shouldpay without the 元 unit is formatted and wrapped as "原价…元". A value
        // that already contains 元 is shown as it is, and a null or empty value passes through
        // unchanged.
        String originPrice = stopRecord.shouldpay;
        if (!TextUtils.isEmpty(stopRecord.shouldpay) && !stopRecord.shouldpay.contains("元")) {
            originPrice = "原价" + MoneyUtils.formatMoney(stopRecord.shouldpay) + "元";
        }
        // The comparison is on text, so "10.00" against "8.00" shows the tip, while two nulls both
        // become "null" and hide it. Equal amounts written differently, such as "5" and "5.00",
        // also count as a discount.
        boolean isDiscount = !String.valueOf(stopRecord.shouldpay).equals(String.valueOf(stopRecord.actualpay));
        originPrice = isDiscount ? originPrice : "";
        TitleBarHelper.setText(txDiscount, originPrice);
        // The panel follows the record's own isDiscount(), not the text comparison above, so the
        // tip line and the panel are decided independently.
        if (stopRecord.isDiscount()) {
            layoutDiscountPanel.setVisibility(View.VISIBLE);
            // Each line is filled through a format string resource: the total from shouldpay, the
            // rate as given, and the reduction from discountprice through formatDiscount.
            txPrice.setText(getString(R.string.rmb_zh, MoneyUtils.formatMoney(stopRecord.shouldpay)));
            txDiscountRate.setText(getString(R.string.discount_rare, stopRecord.discountrate));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscount(stopRecord.discountprice)));
        } else {
            layoutDiscountPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back_btn id finishes the screen; clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }

}
