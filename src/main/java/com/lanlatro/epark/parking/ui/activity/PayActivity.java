/*
 * Lets the user pay a parking amount from the account balance, with the wx or ali option covering
 * any shortfall, and sends the payment through the presenter. initData reads the amount, address
 * and ids from the intent in a layout chosen by fromType. initView and the click handlers then
 * keep shared state in step: balance, payMoney, the balance checkbox, payType and actualPay, which
 * is the part left for the third-party option. onPayClicked takes the full-balance route when
 * balance covers payMoney and the mixed route otherwise, and each route picks its presenter call
 * by fromType and backState. Payment outcomes arrive through a receiver registered in loadData and
 * removed in onDestroy.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.config.UserPrefs;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.parking.contract.ParkingPayContract;
import com.lanlatro.epark.parking.model.ParkingPayService;
import com.lanlatro.epark.parking.presenter.ParkingPayPresenter;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.wxapi.AliPayManager;

import java.math.BigDecimal;

/**
 * 支付界面
 */

public class PayActivity<T extends ParkingPayPresenter> extends BasisActivity<T>
        implements View.OnClickListener, ParkingPayContract.ParkingPayView {

    /**
     * fromType codes stored under INTENT_FROM_FLAG_KEY; each picks which extras initData reads and
     * which presenter call pays. A missing extra is read as FROM_ARREARS here, while
     * PayResultActivity reads the same key with FROM_ORDER as its default.
     */
    public static final String INTENT_FROM_FLAG_KEY = "INTENT_FROM_FLAG";
    public static final int FROM_PARK_FEE = 1;
    public static final int FROM_PARK_CODE = 2;
    public static final int FROM_ARREARS = 3;
    public static final int FROM_ORDER = 4;
    public static final int FROM_ORDER_NEW = 5;
    public static final int FROM_ORDER_FEE = 6;

    /**
     * Extra keys used only by the order flows: the backState flag, the serialized ResOrderInfo,
     * and the text shown in the address row.
     */
    public static final String BACK_STATE_FLAG_KEY = "INTENT_BACK_STATE_FLAG";
    public static final String ENTITY_FLAG_KEY = "INTENT_ENTITY_FLAG";
    public static final String PAY_NAME_TIPS_FLAG_KEY = "INTENT_PAY_NAME_TIPS_FLAG";

    /**
     * Set only through selectPayType, to "TYPE_WX", "TYPE_ZFB" or the type cached in UserPrefs;
     * submitMultiPay sends nothing while it is null.
     */
    protected String payType;
    @Bind(R.id.balance_layout_rl)
    RelativeLayout mBalanceRl;
    @Bind(R.id.ali_layout_rl)
    RelativeLayout mAliRl;
    @Bind(R.id.wx_layout_rl)
    RelativeLayout mWxRl;
    @Bind(R.id.head_near_back)
    ImageButton mBackBtn;
    @Bind(R.id.pay_money_tv)
    TextView mPayMoneyTv;
    @Bind(R.id.address_tv)
    TextView mAddressTv;
    @Bind(R.id.balance_money_tv)
    TextView mBalanceMoneyTv;
    @Bind(R.id.balance_cb)
    CheckBox mBalanceCb;
    @Bind(R.id.wx_rb)
    CheckBox mWxCb;
    @Bind(R.id.ali_rb)
    CheckBox mAliCb;
    @Bind(R.id.ali_money_tv)
    TextView ali_money_tv;//支付宝支付需要花费金额
    @Bind(R.id.we_money_tv)
    TextView we_money_tv;//微信支付需要花费金额
    @Bind(R.id.pay_btn)
    TextView mPayBtn;
    private int fromType;
    /**
     * payMoney is the total due and balance the account balance; they are always compared with
     * compareTo, so scale never changes a result.
     */
    private BigDecimal payMoney;
    private BigDecimal balance;
    private String address;

    private String orderId;
    private String arrearId;
    /**
     * Amount left for the third-party option after balance; calcActualPay sets it and onPayClicked
     * sets it again before a mixed payment is sent.
     */
    private BigDecimal actualPay = new BigDecimal("0.00");

    @Bind(R.id.ll_pay_countdown)
    LinearLayout llPayCountdown;
    @Bind(R.id.cv_countdownViewTest)
    CountdownView cvPay;

    /**
     * Read only in the order flows, where true enables the countdown and sends payment through
     * submitOrderPayment or submitOrderInfo.
     */
    private boolean backState;
    private ResOrderInfo orderInfo;
    private boolean countdownExpired; // 支付倒计时是否已结束（结束后不再支付,提示重新获取订单）

    private String parkStr;
    private String vehicleType;

    private String comId; // 商户编号
    /**
     * Parking time, sent to the presenter as whole minutes; zero makes the park fee flows close at
     * start.
     */
    private float parkHours;

    private String couponNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initPresenter() {
        mPresenter = (T) new ParkingPayPresenter(this, this, new ParkingPayService());
    }

    @Override
    public void initData() {
        // Starts from the cached balance in UserPrefs; onBalanceLoaded replaces it if the fetched
        // amount differs.
        balance = new BigDecimal(UserPrefs.getInstance().getBalance());
        fromType = getIntent().getIntExtra(INTENT_FROM_FLAG_KEY, FROM_ARREARS);
        if (FROM_ARREARS == fromType) {
            // The double goes through its string form, so the decimal keeps the printed digits:
            // 0.1 becomes exactly 0.1, where new BigDecimal(0.1) would carry the binary error. A
            // missing extra gives 0.0.
            payMoney = new BigDecimal(getIntent().getDoubleExtra("payMoney", 0) + "");
            address = getIntent().getStringExtra("arrears_address");
            orderId = getIntent().getStringExtra("arrears_order_id");
            arrearId = getIntent().getStringExtra("arrears_arrear_id");
            // Null or empty ids become "" so the later requests get a string, never null.
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;
        } else if (FROM_PARK_FEE == fromType || FROM_PARK_CODE == fromType) {
            String money = getIntent().getStringExtra("money");
            // A missing or empty money extra counts as 0.
            payMoney = new BigDecimal(TextUtils.isEmpty(money) ? "0" : money);
            address = getIntent().getStringExtra("address");
            // 停车缴费参数
            parkStr = getIntent().getStringExtra("parkstr");
            vehicleType = getIntent().getStringExtra("vehicletype");
            parkHours = getIntent().getFloatExtra("timeunm", 0);

            comId = getIntent().getStringExtra("comid");
            couponNo = getIntent().getStringExtra("fast_coupon");

            // The park fee requests need parkStr, vehicleType and a nonzero parkHours, so without
            // them a toast is shown and the screen closes.
            if (TextUtils.isEmpty(parkStr) || TextUtils.isEmpty(vehicleType) || parkHours == 0) {
                ToastUtil.show("参数错误！");
                finish();
            }
        } else if (FROM_ORDER == fromType || FROM_ORDER_NEW == fromType || FROM_ORDER_FEE == fromType) {
            // The order flows require the ResOrderInfo extra; without it the field reads below
            // throw.
            orderInfo = (ResOrderInfo) mActivity.getIntent().getSerializableExtra(ENTITY_FLAG_KEY);
            // FROM_ORDER_FEE charges shouldpayfee and the other order flows shouldpay; either one
            // empty counts as 0.
            if (FROM_ORDER_FEE == fromType) {
                payMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpayfee) ? "0" : orderInfo.shouldpayfee);
            } else {
                payMoney = new BigDecimal(TextUtils.isEmpty(orderInfo.shouldpay) ? "0" : orderInfo.shouldpay);
            }
            address = getIntent().getStringExtra(PAY_NAME_TIPS_FLAG_KEY);
            backState = getIntent().getBooleanExtra(BACK_STATE_FLAG_KEY, false);

            orderId = orderInfo.orderid;
            arrearId = orderInfo.arrearid;
            orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
            arrearId = TextUtils.isEmpty(arrearId) ? "" : arrearId;
        }
    }

    @Override
    public void initView() {
        // Any exception is printed and the remaining steps are skipped, so a failure here can
        // leave listeners unbound and the pay button untouched.
        try {
            //初始化
            selectPayType(UserPrefs.getInstance(this).getPayType());
            //设置数据
            mPayMoneyTv.setText("￥" + MoneyUtils.formatMoney(String.valueOf(payMoney)));
            mBalanceMoneyTv.setText(MoneyUtils.formatMoney(String.valueOf(balance)).concat("元"));
            mAddressTv.setText(address);
            // The countdown shows only for order flows with backState and a positive
            // effectiveduration; other flows have no time limit.
            if (FROM_ARREARS == fromType || FROM_PARK_CODE == fromType || FROM_PARK_FEE == fromType) {
                //不处理
            } else if ((FROM_ORDER == fromType || FROM_ORDER_NEW == fromType || FROM_ORDER_FEE == fromType) && backState
                    && orderInfo != null && orderInfo.effectiveduration > 0) {
                // 倒计时器
                llPayCountdown.setVisibility(View.VISIBLE);
                // Stopping first makes a rerun of initView, as onBalanceLoaded does, restart the
                // timer from the full duration. effectiveduration is taken as minutes: 15 gives
                // 900000 ms.
                cvPay.stop();
                cvPay.start(orderInfo.effectiveduration * 60 * 1000);
                // When time runs out, countdownExpired is set for onPayClicked to check, and the
                // timeout dialog closes the screen on confirm.
                cvPay.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        cvPay.stop();
                        countdownExpired = true;
                        onCountdownTimeout();
                    }
                });
            }
            //余额为0时隐藏余额选择框
            if (balance.compareTo(new BigDecimal("0")) == 0) {
                mBalanceRl.setVisibility(View.GONE);
            } else {
                mBalanceRl.setVisibility(View.VISIBLE);
            }
            //默认选择余额支付
            mBalanceCb.setChecked(true);
            // Must follow setChecked because it reads the checkbox. It also reselects TYPE_WX,
            // replacing the cached type chosen at the top.
            refreshPayMethodVisibility();
            //绑定事件
            bindListeners();
            //刷新界面
            refreshPayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Registered before the balance request so a payment result can arrive while the screen is
        // open; onDestroy unregisters it.
        registerPayReceiver(); // 注册回调
        mPresenter.loadBalance();
    }

    private void registerPayReceiver() {
        AliPayManager.getInstance(this).setDebugMode(false)
                .registerResultReceiver(this, new PayReceiverCallback());
    }

    /**
     * Hands a payment outcome to the presenter. Only a success sets RESULT_OK for the activity
     * that started this screen.
     */
    private class PayReceiverCallback implements AliPayManager.PayCallback {

        public PayReceiverCallback() {
        }

        @Override
        public void onSuccess() {
            setResult(Activity.RESULT_OK);
            mPresenter.handlePayResult("支付成功", true);
        }

        @Override
        public void onCancel() {
            mPresenter.handlePayResult("支付失败", false);
        }
    }

    /**
     * 选择支付类型　wx alipay
     */
    public void selectPayType(String type) {
        // A null type, such as when nothing is cached, changes nothing. actualPay is recalculated
        // before the label is drawn, and the button is refreshed after the checkbox changes.
        if (type != null) {
            payType = type;
            calcActualPay();
            updatePayTypeUi(type, MoneyUtils.formatMoney(String.valueOf(actualPay)).concat("元"));
            refreshPayButton();
        }
    }

    /**
     * 是否选中了第三方支付
     */
    protected boolean isThirdPartyChecked() {
        return mWxCb.isChecked() || mAliCb.isChecked();
    }

    /**
     * 第三方支付布局展示/隐藏
     *
     * @param visible 可见性
     */
    protected void setThirdPartyVisible(int visible) {
        mAliRl.setVisibility(visible);
        mWxRl.setVisibility(visible);
    }

    /**
     * Clears both options, then checks the chosen one and makes it unclickable so a tap cannot
     * uncheck it, and shows actualPayStr beside it. Any other type leaves both unchecked and both
     * amounts hidden.
     */
    protected void updatePayTypeUi(@NonNull String payType, String actualPayStr) {
        // 支付类型选择
        mAliCb.setChecked(false);
        mWxCb.setChecked(false);
        mAliCb.setClickable(true);
        mWxCb.setClickable(true);
        //实际支付金额
        ali_money_tv.setVisibility(View.GONE);
        we_money_tv.setVisibility(View.GONE);
        switch (payType) {
            case "TYPE_ZFB":
                mAliCb.setChecked(true);
                mAliCb.setClickable(false);

                ali_money_tv.setVisibility(View.VISIBLE);
                ali_money_tv.setText(actualPayStr);

                break;
            case "TYPE_WX":
                mWxCb.setChecked(true);
                mWxCb.setClickable(false);

                we_money_tv.setVisibility(View.VISIBLE);
                we_money_tv.setText(actualPayStr);

                break;
            default:
                break;
        }
    }

    private void bindListeners() {
        // 退出
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //余额
        mBalanceCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshPayMethodVisibility()已处理paytype
                refreshPayMethodVisibility();
                refreshPayButton();
            }
        });

        // Both the checkbox and its whole row go to onClick, which maps them to the same pay type.
        mWxCb.setOnClickListener(this);
        mWxRl.setOnClickListener(this);
        mAliCb.setOnClickListener(this);
        mAliRl.setOnClickListener(this);
        // 支付 事件
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClicked();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_layout_rl:
            case R.id.wx_rb:
                selectPayType("TYPE_WX");
                break;

            case R.id.ali_layout_rl:
            case R.id.ali_rb:
                selectPayType("TYPE_ZFB");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (FROM_ORDER == requestCode || FROM_ORDER_NEW == fromType || FROM_ORDER_FEE
                == fromType)) {
            this.setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == FROM_ORDER_FEE)) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is guarded; if it throws, only a debug toast appears and destruction goes
        // on.
        try {
            AliPayManager.getInstance(this).unregisterResultReceiver(this);
        } catch (Exception e) {
            ToastUtil.showDebug("unregister zhifu receiver");
        }
    }

    /**
     * With balance checked and balance at least payMoney, nothing is left to pay elsewhere: 0.00.
     * For example, payMoney 10 and balance 3 give 7.
     */
    private void calcActualPay() {
        if (mBalanceCb.isChecked()) {
            if (balance.compareTo(payMoney) == -1) {
                actualPay = payMoney.subtract(balance);
            } else {
                actualPay = new BigDecimal("0.00");
            }
        } else {
            // With balance unchecked, the third-party option pays the whole amount.
            actualPay = payMoney;
        }
    }

    /**
     * 控制支付方式的可见性
     */
    private void refreshPayMethodVisibility() {
        // Third-party rows hide only when balance is checked and covers payMoney. For example,
        // balance 20 against payMoney 12 hides them, and balance 5 against 12 shows them.
        boolean balanceChecked = mBalanceCb.isChecked();
        if (balanceChecked) {
            if (balance.compareTo(payMoney) == -1) {
                setThirdPartyVisible(View.VISIBLE);
            } else {
                setThirdPartyVisible(View.GONE);
            }
        } else {
            setThirdPartyVisible(View.VISIBLE);
        }
        //默认选中微信支付
        selectPayType("TYPE_WX");
    }

    /**
     * 刷新支付按钮的状态
     */
    private void refreshPayButton() {
        // Enabled when balance is checked and covers payMoney; in every other case it is enabled
        // only when a third-party option is checked.
        if (mBalanceCb.isChecked()) {
            if (balance.compareTo(payMoney) == -1) {
                if (isThirdPartyChecked()) {
                    mPayBtn.setEnabled(true);
                } else {
                    mPayBtn.setEnabled(false);
                }
            } else {
                mPayBtn.setEnabled(true);
            }
        } else {
            if (isThirdPartyChecked()) {
                mPayBtn.setEnabled(true);
            } else {
                mPayBtn.setEnabled(false);
            }
        }
    }

    private void onPayClicked() {
        // An expired order countdown blocks payment and shows the timeout dialog again.
        if (backState && ((FROM_ORDER == fromType || FROM_ORDER_NEW == fromType || FROM_ORDER_FEE == fromType)) && countdownExpired) {
            onCountdownTimeout();
        } else if (mBalanceCb.isChecked()) {
            // Not less than payMoney means balance covers it all and no third-party option is
            // used. Otherwise the remainder goes to the third party: payMoney 8.50 and balance
            // 2.00 give 6.50.
            if (balance.compareTo(payMoney) != -1) {
                payByFromType();
            } else {
                // Recomputed here so the amount sent matches the current checkbox state.
                actualPay = payMoney.subtract(balance);
                submitMultiPay();
            }
        } else {
            actualPay = payMoney;
            submitMultiPay();
        }
    }

    private void onCountdownTimeout() {
        showAlertDialog("支付已取消,请重新获取订单信息", "支付超时", new DialogHelper.ConfirmListener() {
            @Override
            public void onConfirm() {
                mActivity.finish();
            }
        }, false);
    }

    /**
     * Mode code sent with the order requests: "1" for FROM_ORDER_NEW and "0" for every other
     * fromType.
     */
    public static String getPayModeCode(int fromType) {
        return (FROM_ORDER_NEW == fromType) ? "1" : "0";
    }

    private void payByFromType() { // 完全余额支付
        // With backState set, arrears and the two order flows send a balance payment as "TYPE_OWN"
        // with paytype "1". Without backState they query the result by orderId.
        if (FROM_ARREARS == fromType || FROM_ORDER == fromType || FROM_ORDER_NEW == fromType) {
            if (backState) {
                MultiPayInfo multiPayInfo = new MultiPayInfo("TYPE_OWN");
                multiPayInfo.paytype = "1"; //余额支付
                submitOrderPayment(multiPayInfo);
            } else {
                payArrears();
            }
        } else if (FROM_PARK_FEE == fromType) {
            payParkFee();
        } else if (FROM_PARK_CODE == fromType) {
            payByComId();
        } else if (FROM_ORDER_FEE == fromType) {
            submitOrderWithType("1");  //余额支付
        }
    }

    /**
     * 提交多平台支付
     */
    private void submitMultiPay() {
        // Nothing is sent while payType is null or MultiPayInfo reports it unusable. The chosen
        // type is cached in UserPrefs, which initView reads at its start.
        if (null != payType) {
            MultiPayInfo multiPayInfo = new MultiPayInfo(payType);
            if (multiPayInfo.isUsable()) {
                UserPrefs.getInstance().setPayType(payType); // 缓存支付类型
                if (FROM_ARREARS == fromType || FROM_ORDER == fromType || FROM_ORDER_NEW == fromType) {
                    if (backState) {
                        submitOrderPayment(multiPayInfo);
                    } else {
                        submitOrderPay(multiPayInfo);
                    }
                } else if (FROM_ORDER_FEE == fromType) {
                    if (backState) {
                        submitOrderInfo(multiPayInfo);
                    }
                } else if (FROM_PARK_FEE == fromType || FROM_PARK_CODE == fromType) {
                    // Park fee sends type "1" and park code sends "2".
                    String type = (FROM_PARK_FEE == fromType) ? "1" : "2";
                    submitPayWithType(type, multiPayInfo);
                }
            }
        }
    }

    /**
     * 欠费直接余额支付
     */
    private void payArrears() {
        // Queries by orderId, with the mode code taken from fromType.
        mPresenter.queryPayResult(orderId, getPayModeCode(fromType));
    }

    /**
     * 提交多平台支付订单
     */
    private void submitOrderPay(MultiPayInfo info) {
        // actualPay goes as its decimal string with its scale kept, so 6.50 is sent as "6.50" and
        // a zero remainder as "0.00".
        ParamPayModel paramPayModel = new ParamPayModel(info, String.valueOf(actualPay), arrearId, getPayModeCode(fromType));
        paramPayModel.couponno = couponNo;
        submitPayModel(paramPayModel);
    }

    private void submitPayModel(ParamPayModel paramPayModel) {
        mPresenter.requestPrepay(paramPayModel);
    }

    /**
     * 临停缴费（余额全额支付）
     */
    private void payParkFee() {
        // parkHours * 60 is cut to an int. For example, 1.5 gives "90", and values under 1/60 give
        // "0".
        mPresenter.submitParkingPay(parkStr, String.valueOf((int) (parkHours * 60)), vehicleType, comId, String.valueOf(payMoney), couponNo);
        // The cache is updated after the request here, while submitPayWithType updates it before.
        resetPayCache();
    }

    /**
     * 按商户编号缴费
     */
    private void payByComId() {
        // Sends only parkStr, the minutes and comId; the amount is not part of this request.
        mPresenter.submitParkingPayWithTime(parkStr, String.valueOf((int) (parkHours * 60)), comId);
    }

    /**
     * 提交多平台线上支付／多平台余额+线上补差价支付
     */
    private void submitPayWithType(String type, MultiPayInfo multiPayInfo) {
        resetPayCache();
        mPresenter.submitMultiPay(parkStr, String.valueOf((int) (parkHours * 60)), vehicleType, String.valueOf(actualPay), type, comId, couponNo, multiPayInfo);
    }

    /**
     * Saves the vehicle type and sets the cache state to "1" in UserPrefs.
     */
    private void resetPayCache() {
        UserPrefs.getInstance().setVehicleType(vehicleType);
        UserPrefs.getInstance().setCacheState("1"); //更新缓存
    }

    /**
     * 提交订单情况下的多平台支付
     */
    private void submitOrderPayment(MultiPayInfo info) {
        String type = getPayModeCode(fromType);
        // Sends orderInfo's fields with the mode code, the fixed value "3" and actualPay as a
        // string.
        mPresenter.submitMultiPayFull(orderInfo.orderid, orderInfo.comid, orderInfo.berthcode, type, orderInfo.mebid, "3", orderInfo.cartype, orderInfo
                .carplate, orderInfo.applyduration, String.valueOf
                (actualPay), info);
    }

    /**
     * 提交订单信息获取支付信息
     */
    private void submitOrderWithType(String type) {
        mPresenter.requestOrderPay(type, orderInfo);
    }

    /**
     * 多平台第三方支付
     */
    private void submitOrderInfo(MultiPayInfo payInfo) {
        mPresenter.requestThirdPay(orderInfo, String.valueOf(actualPay), payInfo);
    }

    @Override
    public void onBalanceLoaded(Double amount) {
        // The label shows the fetched amount at once. balance and the UI are reset only when the
        // amount differs by compareTo, so a cached 5.00 and a fetched 5.0 cause no rerun. A
        // different value reruns initView, which checks balance again, reselects TYPE_WX and
        // restarts any countdown.
        mBalanceMoneyTv.setText(MoneyUtils.formatMoney(String.valueOf(amount)).concat("元"));
        if (balance.compareTo(new BigDecimal(String.valueOf(amount))) != 0) {
            UserPrefs.getInstance().setBalance(AmountUtils.format(amount));
            //重新加载完毕后,对界面进行重新初始化操作
            balance = new BigDecimal(UserPrefs.getInstance().getBalance());
            initView();
        }
    }

}
