/*
 * Shows the outcome of a payment. initData reads a PayResultInfo from the intent, and initView
 * fills the ListNoDataView with success or failure text and an icon chosen by its payState. The
 * back key, back_btn and the view's button all go through finishPage, which leaves leaving the
 * screen to the presenter's exit.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.PayResultContract;
import com.lanlatro.epark.parking.presenter.PayResultPresenter;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

/**
 * 支付结果界面
 */

public class PayResultActivity extends BasisActivity<PayResultPresenter>
        implements View.OnClickListener, PayResultContract.PayResultView {

    @Bind(R.id.pay_state_data)
    ListNoDataView payView;

    private PayResultInfo payResultInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PayResultPresenter(this, this, null);
    }

    @Override
    protected void initData() {
        // The "PayResultInfo" extra is required; initView reads its payState and throws without
        // it.
        payResultInfo = (PayResultInfo) getIntent().getSerializableExtra("PayResultInfo");
    }

    @Override
    public void initView() {
        TitleBarHelper.init("支付结果", mActivity, this);
        // A missing fromType counts as FROM_ORDER. Only FROM_ORDER names the parking records, and
        // every other flow names the paid-for records.
        int fromType = mActivity.getIntent().getIntExtra(PayActivity.INTENT_FROM_FLAG_KEY, PayActivity.FROM_ORDER);
        String recordTips = (fromType == PayActivity.FROM_ORDER) ? "停车记录" : "代缴记录";

        if (payResultInfo.payState) {
            payView.setContent("支付成功");
            payView.setContentDesc("您可以到中" + recordTips + "查看停车数据");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_succeed);
        } else {
            payView.setContent("支付失败");
            payView.setContentDesc("您可以重新尝试，如仍然支付失败请拨打客服电话");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
        }

        // Passing this as listener sends the button's clicks to onClick.
        payView.setButton(getString(R.string.btn_empty_content_default), this);
    }

    @Override
    public void onPromotionLoaded(ResPromotionEntity promotion) {

    }

    @Override
    public void onBackPressed() {
        // The back key goes to the presenter's exit rather than the default finish.
        finishPage();
    }

    /**
     * back_btn and btn_empty_submit both end the page the same way; other ids are ignored.
     */
    @OnClick(R.id.back_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
                finishPage();
                break;
        }
    }

    private void finishPage() {
        mPresenter.exit();
    }
}
