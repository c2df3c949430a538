/*
 * Shows the outcome of a parking-lot fee payment from the serialized PayResultInfo and the "refid"
 * order id, and counts down the minutes left to leave on success. Both the done button and the
 * back key end the screen with RESULT_OK.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 停车场停车费的支付结果：结果、服务器的提示（如免费离场时间），成功时倒计时离场分钟数。
 * 离开时返回 RESULT_OK，支付页随之关闭。
 */
public class PayResultCountDownActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result_countdown;
    }

    @Override
    public void initView() {
        TitleBarHelper.init("支付结果", this, this);
        PayResultInfo info = (PayResultInfo) getIntent().getSerializableExtra("PayResultInfo");
        String orderId = getIntent().getStringExtra("refid");
        ((TextView) findViewById(R.id.tx_countdown_state)).setText(info.payState ? "支付成功" : "支付失败");
        ((TextView) findViewById(R.id.tx_countdown_msg)).setText(info.msg);
        ((TextView) findViewById(R.id.tx_countdown_order)).setText(TextUtils.isEmpty(orderId) ? "" : "订单号 " + orderId);
        CountdownView countdown = findViewById(R.id.cv_pay_result_countdown);
        // countdown is in minutes and nullable; it runs only on success with a positive value,
        // otherwise the view is hidden. E.g. 15 gives 15 * 60 * 1000L = 900000 ms, and the long
        // literal keeps the last product in long.
        if (info.payState && info.countdown != null && info.countdown > 0) {
            countdown.start(info.countdown * 60 * 1000L);
        } else {
            countdown.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_countdown_done).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through onClick so it also returns RESULT_OK; onClick never reads its view, so
        // null is accepted.
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
    }
}
