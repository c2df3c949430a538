/*
 * Shows the details of an unpaid parking order and lets the user start paying it. initPresenter
 * builds the presenter. initData then sets the title, registers click handlers and calls
 * p.loadDetail(). showHasBacks and showDetail are the view callbacks of
 * BackPayDetailContract.IView that pick which panel is visible and fill in the texts. The pay
 * button calls p.toPay(), and a successful return for BackPayDetailPresenter.REQUEST_PAY closes
 * the screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.contract.BackPayDetailContract;
import com.lanlatro.epark.parking.model.BackPayDetailModel;
import com.lanlatro.epark.parking.presenter.BackPayDetailPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.PhoneUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

/**
 *  停车欠费补缴
 */
public class BackPayDetailsActivityNew extends BasisActivity<BackPayDetailPresenter> implements View.OnClickListener, BackPayDetailContract.IView {

    @Bind(R.id.backde_place)
    TextView backdeplace;
    @Bind(R.id.backde_code)
    TextView backdecode;
    @Bind(R.id.backde_time)
    TextView backdetime;
    @Bind(R.id.backde_price)
    TextView backdeprice;
    @Bind(R.id.backde_text)
    TextView backdetext;
    @Bind(R.id.backdetail_stop)
    TextView backdestop;
    @Bind(R.id.backdetail_supe)
    TextView backdesupe;

    @Bind(R.id.view_no_backs)
    ListNoDataView viewNoData;
    @Bind(R.id.view_has_backs)
    View viewHasBacks;

    @Bind(R.id.txline_discount_tips)
    TextView txDiscount;//优惠提示

    @Bind(R.id.layout_discount_panel)
    View viewLayoutDiscount;
    @Bind(R.id.tx_parking_fares)
    TextView txParkingFares;//停车费
    @Bind(R.id.tx_discount_price)
    TextView txDiscountPrice;//优惠金额
    @Bind(R.id.tx_discount_rate)
    TextView txDiscountRate; //优惠比率

    @Override protected void initViews(){}

    @Override
    public void initData() {
        TitleBarHelper.initTitle("欠费补缴", this, null);
        backdetext.setOnClickListener(this);

        // The pay button has no bound field, so it is looked up directly here; its id is the one
        // case handled in onClick.
        findViewById(R.id.backde_btn).setOnClickListener(this);
        p.loadDetail();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_backpay_details_new2;
    }

    @Override
    public void initPresenter() {
        p = new BackPayDetailPresenter(this, this,
                new BackPayDetailModel());
    }

    @Override
    public void showDetail(ResBackDetail resBackDetail) {
        // The text is secname followed by berthcode in brackets; for example "A" and "12" give
        // "A(12)".
        backdeplace.setText(resBackDetail.secname + "(" + resBackDetail.berthcode + ")");
        backdecode.setText(resBackDetail.ordercode);
        // Start and end share one TextView: the start time, three spaces and 至, then a line break
        // before the end time.
        backdetime.setText(DateUtils.formatDateTime(resBackDetail.billstarttime) + "   至\n" + DateUtils.formatDateTime(resBackDetail.outtime));
        backdeprice.setText(getString(R.string.rmb_zh, MoneyUtils.formatAmount(resBackDetail.shouldpay)));
        backdestop.setText(PhoneUtils.formatDuration(resBackDetail.applyduration));
        backdesupe.setText(PhoneUtils.formatDuration(resBackDetail.arrearstime));
        // An empty or null discounttip still goes through setTipText, with an empty string, so the
        // tip view is given a value on every call.
        if (!TextUtils.isEmpty(resBackDetail.discounttip)) {
            TitleBarHelper.setTipText(txDiscount, resBackDetail.discounttip);
        } else {
            TitleBarHelper.setTipText(txDiscount, "");
        }
        // The panel with discount rate, discount amount and fare is shown only when isDiscount()
        // is true. Otherwise it is set to GONE and its texts are left as they were.
        if (resBackDetail.isDiscount()) {
            viewLayoutDiscount.setVisibility(View.VISIBLE);
            txDiscountRate.setText(getString(R.string.discount_rare, resBackDetail.discountrate));
            txDiscountPrice.setText(getString(R.string.discount_rmb_zh, MoneyUtils.formatDiscountAmount(resBackDetail.discountprice)));
            txParkingFares.setText(getString(R.string.rmb, MoneyUtils.formatPrice(resBackDetail.orderprice)));
        } else {
            viewLayoutDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHasBacks(boolean isBack) {
        // Exactly one of the two panels is visible after each call: the detail panel when isBack
        // is true, the empty view otherwise.
        if (isBack) {
            viewHasBacks.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
        } else {
            viewNoData.setVisibility(View.VISIBLE);
            viewHasBacks.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backde_btn:
                p.toPay();
                break;

        }
    }

    /**
     * Any other request code, or a result other than RESULT_OK, leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页（REQUEST_PAY）返回成功时关闭本页
        if (BackPayDetailPresenter.REQUEST_PAY == requestCode && RESULT_OK == resultCode) {
            finish();
        }

    }
}
