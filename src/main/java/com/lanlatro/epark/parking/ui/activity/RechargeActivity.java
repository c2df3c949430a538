/*
 * Runs the wallet top-up screen. initView sets up the amount input, the pay type list and an
 * Alipay result receiver. loadData asks the presenter for the recharge limits and prefetches the
 * promotion list into CacheUtil under KEY_PROMOTION. The presenter fills the page through
 * showDescription and showLimitLoaded. A paid recharge reaches the receiver's onSuccess, which has
 * the presenter load the cached promotion for showPromotion. onDestroy releases the prefetch and
 * the receiver.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cache.rx.core.util.CacheUtil;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.data.UserPrefs;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.RechargeContract;
import com.lanlatro.epark.parking.model.RechargeService;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.share.ShareHelper;
import com.lanlatro.epark.wxapi.AliPayManager;

import rx.Subscription;

/**
 * 钱包充值（我的 → 余额）：余额、充值说明、限额内的金额选项、支付方式（支付宝/微信）。支付成功后
 * 刷新余额，并显示充值活动（可分享）或"您已充值成功"。
 */
public class RechargeActivity extends BasisActivity<RechargePresenter>
        implements RechargeContract.RechargeView, View.OnClickListener {
    /** 充值活动在 CacheUtil 中的键（RechargePresenter.loadPromotion 读取） */
    static final String KEY_PROMOTION = "ACACHE_KEY_PROMOTION_ENTITY";

    private TextView balanceText;
    private TextView descText;
    /**
     * Holds one inflated choice per allowed amount; it is cleared and rebuilt on each
     * showLimitLoaded.
     */
    private ViewGroup amounts;
    private EditText amountEdit;
    private ListView payTypes;
    /**
     * The promotion prefetch; it is unsubscribed in onDestroy so its result is no longer delivered
     * after the screen is gone.
     */
    private Subscription promotionLoading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initPresenter() {
        // BasisActivity calls initPresenter before initView and loadData, so mPresenter is set for
        // both.
        mPresenter = new RechargePresenter(this, this, new RechargeService());
    }

    @Override
    public void initView() {
        TitleBarHelper.init("充值", this, null);
        balanceText = findViewById(R.id.tx_recharge_balance);
        descText = findViewById(R.id.tx_recharge_desc);
        amounts = findViewById(R.id.ll_recharge_amounts);
        amountEdit = findViewById(R.id.et_recharge_amount);
        payTypes = ((ListPayTypeView) findViewById(R.id.lv_recharge_pay_type)).getListView();
        payTypes.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        payTypes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new String[]{"支付宝", "微信"}));
        // Alipay, position 0, is checked from the start, so a pay type is selected before the user
        // touches the list.
        payTypes.setItemChecked(0, true);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        findViewById(R.id.tx_wallet_history).setOnClickListener(this);
        showBalance();
        // The receiver is registered for this activity and removed in onDestroy. onSuccess hides
        // the loading dialog and loads the promotion. onCancel only tells the user the recharge
        // did not finish.
        AliPayManager.getInstance(this).setDebugMode(false).registerResultReceiver(this, new AliPayManager.PayCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                mPresenter.loadPromotion();
            }

            @Override
            public void onCancel() {
                dismissLoading();
                showToast("充值未完成");
            }
        });
    }

    @Override
    public void loadData() {
        mPresenter.loadRechargeLimit();
        // The result is only cached for later use. A failure is not shown to the user, since this
        // onFailure replaces BaseSubscriber's showError path.
        promotionLoading = mPresenter.getService().getPromotionList()
                .compose(NetworkTransformers.<ResPromotionMultiEntity>transformer(false, this))
                .subscribe(new BaseSubscriber<ResPromotionMultiEntity>(this, this) {
                    @Override
                    protected void onSuccess(ResPromotionMultiEntity res) {
                        CacheUtil.get(RechargeActivity.this).put(KEY_PROMOTION, res);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        // no promotion: a recharge then only says it succeeded
                    }
                });
    }

    private void showBalance() {
        // UserPrefs returns "0" when no balance is stored, so the text always has a number.
        balanceText.setText(MoneyUtils.formatMoney(UserPrefs.getInstance().getBalance()) + "元");
    }

    @Override
    public void showDescription(String description) {
        descText.setText(description);
    }

    /** The balance, and the amounts of R.array.recharge_amounts that the server's limits allow. */
    @Override
    public void showLimitLoaded() {
        showBalance();
        amounts.removeAllViews();
        for (String amount : getResources().getStringArray(R.array.recharge_amounts)) {
            double value = Double.parseDouble(amount);
            // A value below minPrice is skipped, and a maxPrice of 0 means no upper limit. E.g.
            // with min 10 and max 500, the amounts "5", "50" and "1000" leave only "50".
            if (value < mPresenter.minPrice || (mPresenter.maxPrice != 0d && value > mPresenter.maxPrice)) continue;
            TextView choice = (TextView) getLayoutInflater().inflate(R.layout.item_recharge_amount, amounts, false);
            choice.setText(amount + "元");
            // The String tag marks the view as an amount choice for onClick.
            choice.setTag(amount);
            choice.setOnClickListener(this);
            amounts.addView(choice);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {
            // Position 1 is WeChat; any other position, including none checked, counts as Alipay.
            // The amount goes to the presenter as trimmed text, unparsed.
            String type = payTypes.getCheckedItemPosition() == 1 ? "TYPE_WX" : "TYPE_ZFB";
            mPresenter.submitRecharge(new MultiPayInfo(type), amountEdit.getText().toString().trim());
        } else if (v.getId() == R.id.tx_wallet_history) {
            startActivity(new Intent(this, WalletHistoryActivity.class));
        } else if (v.getTag() instanceof String) {
            amountEdit.setText((String) v.getTag());
        }
    }

    @Override
    public void showError(String msg) {
        // Closes the progress dialog first so it does not stay open behind the message.
        dismissLoading();
        super.showError(msg);
    }

    @Override
    public void showConfirm(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable) {
        // Closes the progress dialog here too, before a confirm dialog is shown.
        dismissLoading();
        super.showConfirm(msg, title, listener, cancelable);
    }

    /** The promotion, with sharing it to WeChat. */
    @Override
    public void showPromotion(final ResPromotionEntity promotion) {
        // The confirm action opens ShareHelper with the promotion's title and content.
        dialogHelper.showDialog(promotion.content, new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                new ShareHelper(RechargeActivity.this).show(promotion.title, promotion.content);
            }
        }, null, true, promotion.title, "分享", true, true, true);
    }

    @Override
    protected void onDestroy() {
        // mPresenter is left to BasisActivity.onDestroy when it is a BasePresenter; this
        // subscription is held by the activity, so it is released here.
        if (promotionLoading != null) promotionLoading.unsubscribe();
        AliPayManager.getInstance(this).unregisterResultReceiver(this);
        super.onDestroy();
    }
}
