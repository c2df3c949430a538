/*
 * Screen where the user enters a plate, picks a car type, pay type and duration, sees the computed
 * price, coupons and discount, and applies to park, either as a new parking (intent "type" 0) or
 * as a renewal (any other value). initPresenters wires a ParkingPresenter to a pay presenter and a
 * coupon presenter; the overridden view-interface methods receive prices, tips, discounts, option
 * lists and coupon counts and fill in the panels. Plate input flows through onPlateChanged to
 * queryPrice, while picker and list changes go through recalcMoney to queryPriceWithCoupon. The
 * checked flags inside payTypeList and carList are the shared selection state that getPayType and
 * getCarType read. The flashlight checkbox goes through FastBuyedPermissions before openFlashlight
 * switches the camera light, and onDestroy turns it off.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.activity.adapter.FastCarTypeAdapter;
import com.lanlatro.epark.config.UserPrefs;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.contract.ParkingPriceView;
import com.lanlatro.epark.parking.contract.ParkingTimeView;
import com.lanlatro.epark.parking.contract.ParkingTypeView;
import com.lanlatro.epark.parking.model.ParkingPayService;
import com.lanlatro.epark.parking.model.ParkingPriceModel;
import com.lanlatro.epark.parking.presenter.ParkingPayPresenter;
import com.lanlatro.epark.parking.presenter.ParkingPresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.HelperManager;
import com.lanlatro.epark.publics.helper.mvp.presenter.CouponPresenter;
import com.lanlatro.epark.publics.model.CouponModel;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.camera.FlashlightHelper;
import com.lanlatro.epark.view.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * desc   : 快速买单界面
 */
@RuntimePermissions
public class FastBuyedFragment extends BasisFragment<ParkingPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, ParkingPriceView.ParkingPriceListener, ParkingTypeView.ParkingTypeListener, ParkingTimeView.ParkingPayView {
    /**
     * These view fields are filled by the generated ViewBinder; they are null before bind and
     * after unbind.
     */
    @Bind(R.id.sc_fast_park)
    ScrollView scrollView;
    @Bind(R.id.group_edit_text)
    GroupEditTextViewNew groupEdit;
    @Bind(R.id.img_time_allow)
    ImageView imgTimeAllow;
    @Bind(R.id.more_details)
    TextView moreDetails;
    @Bind(R.id.tx_time_allow)
    TextView txTimeAllow;
    @Bind(R.id.view_time_allow)
    RelativeLayout viewTimeAllow;
    @Bind(R.id.rlay_cars)
    RelativeLayout rlay_cars;
    @Bind(R.id.cb_car)
    CheckBox cbCar;
    /**
     * Shown and hidden together with rlay_cars and listViewCar; llPayPiece below plays the same
     * role for the pay rows.
     */
    @Bind(R.id.linear_car_gray_piece)
    View llCarPiece;
    @Bind(R.id.list_view_car)
    ListPayTypeView listViewCar;
    @Bind(R.id.rlay_payoption)
    RelativeLayout rlay_payoption;
    @Bind(R.id.cb_pay_type)
    CheckBox cbPayType;
    @Bind(R.id.linear_pay_gray_piece)
    View llPayPiece;
    @Bind(R.id.list_view_pay_type)
    ListPayTypeView listViewPayType;
    /**
     * Also reassigned in initView by a direct findViewById on the same id.
     */
    @Bind(R.id.hourTime)
    NumberPickerView viewTimerBuyed;
    @Bind(R.id.view_parent_numberpicker)
    LinearLayout viewParentNumPicker;
    @Bind(R.id.tx_time_period_buy_tips)
    TextView txTimePeriodTips;
    @Bind(R.id.tx_money_need_pay)
    TextView txMoneyNeedPay;
    @Bind(R.id.view_parent_money)
    LinearLayout viewParentMoney;
    @Bind(R.id.parking_apply_park_btn)
    Button btnParkApply;
    @Bind(R.id.cb_light)
    CheckBox cbLight;

    //Ll优惠卷根部
    @Bind(R.id.ll_coupon_root)
    View llCouponRoot;
    @Bind(R.id.tx_coupon_count)
    TextView txCouponCount;
    @Bind(R.id.tx_coupon_money)
    TextView txCouponMoney;
    @Bind(R.id.tx_money_actual_pay)
    TextView txMoneyActualPay;

    //折扣模块
    @Bind(R.id.layout_discount_panel)
    View layoutDiscountPanel;
    @Bind(R.id.tx_discount_before_price)
    TextView txDiscountBeforePrice;
    @Bind(R.id.tx_discount_rate)
    TextView txDiscountRate;

    /**
     * Kept so loadCoupons, recalcMoney and onActivityResult can reach it; the same instance is
     * handed to parkPresenter in initPresenters.
     */
    private CouponPresenter couponPresenter;
    private ParkingPresenter parkPresenter;

    /**
     * Compared against SelectTypeInfo.type; the same "1" also marks special positions in the plate
     * config read by initPlateInput.
     */
    public static final String PAY_TYPE_PREPAID = "1";  //预付费
    public static final String PAY_TYPE_OTHER = "2";  //其他
    /**
     * Static, so every instance shares it and each initPlateInput overwrites it; a plate counts as
     * complete only when its length equals this value.
     */
    public static int inputLength = 6;
    public static final int DEFAULT_INPUT_LENGTH = 6;
    private String applyBerthHint;
    private String userPhone;
    /**
     * Hours chosen on the picker; recalcMoney treats anything at or below 0.1 as no duration.
     */
    private float timeValue = 0.5f;
    public static final String CAR_TYPE_DEFAULT = "1";
    /**
     * 0 for new parking, anything else for renewal; getCarType and getPayType re-read it from the
     * intent.
     */
    private int parkType;
    /**
     * Filled in place by onSelectTypesLoaded, so the adapters created over these lists keep seeing
     * current items.
     */
    private List<ResPark.SelectTypeInfo> payTypeList = new ArrayList<>();
    private List<ResPark.SelectTypeInfo> carList = new ArrayList<>();
    private FastCarTypeAdapter payTypeAdapter;
    private FastCarTypeAdapter carAdapter;
    /**
     * Never null after initData, so length checks on it are safe from then on.
     */
    private String plateNumber = ""; //车牌号码
    private FlashlightHelper flashlightHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_buyed;
    }

    @Override
    public void initPresenters() {
        // The base class's presenter and parkPresenter are the same object.
        presenter = parkPresenter = new ParkingPresenter(getParkActivity(), this, new ParkingPriceModel());
        ParkingPayPresenter payPresenter = new ParkingPayPresenter(context, this, new ParkingPayService());
        addPresenter(payPresenter);
        parkPresenter.setPayPresenter(payPresenter);
        couponPresenter = new CouponPresenter(context, this, new CouponModel());
        addPresenter(couponPresenter);
        parkPresenter.setCouponPresenter(couponPresenter);
    }

    @Override
    public void initData() {
        initPlateInput();
        applyBerthHint = getParkActivity().getResources().getString(R.string.parking_apply_berth_input_num);

        // A missing or empty "data" extra becomes "", which onPlateChanged treats as incomplete.
        plateNumber = getParkActivity().getIntent().getStringExtra("data");
        plateNumber = TextUtils.isEmpty(plateNumber) ? "" : plateNumber;

        btnParkApply.setOnClickListener(this);
        FastParkActivity activity = getParkActivity();
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);  //1续费
        // New parking: the option rows are built from the lists as they are now, which may still
        // be empty, and apply stays disabled until the plate is complete.
        if (parkType == 0) {
            userPhone = HelperManager.getInstance().getUserPhone();
            activity.setTitleText("我要停车");
            setTimeAllowText(applyBerthHint);
            refreshPayOptions();
            refreshCarOptions();
            setApplyEnabled(false);

            setInitialPlate(plateNumber, true);
        } else {
            cbPayType.setText("预付费");
            activity.setTitleText("续费");
            parkPresenter.setRenew(true);
            setInitialPlate(plateNumber, false);
            TitleBarHelper.setupStatusBar(getActivity());
        }
    }

    /**
     * 初始化车牌输入框属性
     */
    private void initPlateInput() {
        //配置长度即车牌位数，记录值为"1"的位置
        String plateTypeStart = UserPrefs.getInstance().getPlateCharConfig();
        // Raw list of Integer positions whose config character is "1"; for example, a config of
        // "1000000" gives inputLength 7 and positions [0].
        List list = new ArrayList();
        if (!TextUtils.isEmpty(plateTypeStart)) {
            inputLength = plateTypeStart.length();
            for (int i = 0; i < inputLength; i++) {
                if (PAY_TYPE_PREPAID.equals(plateTypeStart.substring(i, i + 1))) {
                    list.add(i);
                }
            }
        } else {
            // With no config, the default length is used and no positions are marked.
            inputLength = DEFAULT_INPUT_LENGTH;
        }

        // Sized to the list, so toArray fills and returns this same array.
        Integer[] array = new Integer[list.size()];
        array = (Integer[]) list.toArray(array);
        groupEdit.setInputLength(inputLength).setGroCharLoc(array);

    }

    public void loadCoupons() {
        couponPresenter.requestCoupons();
    }

    @Override
    public void initView(View v) {
        // Fires with the full plate text; onPlateChanged decides whether it is complete.
        groupEdit.setOnInputFinishListener(new GroupEditTextViewNew.OnInputFinishListener() {
            @Override
            public void onInputFinish(String plate) {
                onPlateChanged(plate);
            }
        });
        viewTimerBuyed = v.findViewById(R.id.hourTime);
        // Each picker change stores the hours and recomputes the price, which also drops any
        // chosen coupon.
        viewTimerBuyed.setPickerSelector(new NumberPickerView.OnPickerSelectListener() {
            @Override
            public void onPickerSelect(float hours) {
                timeValue = hours;
                recalcMoney();
            }
        });

        // Ignores isChecked and toggles by list visibility: with the list visible it collapses
        // (checked, list gone), otherwise it expands (unchecked, list visible).
        cbCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxState(cbCar, listViewCar.getVisibility() != View.GONE);
            }
        });

        cbPayType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxState(cbPayType, listViewPayType.getVisibility() != View.GONE);
            }
        });

        // Every change of the box, on or off, goes through the camera permission request;
        // openFlashlight then reads isChecked to pick on or off.
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FastBuyedPermissions.requestCameraWithCheck(FastBuyedFragment.this);
            }
        });
        loadCoupons();
    }

    /**
     * A null plate does nothing; otherwise the plate is set, focus is cleared when focus is true,
     * and the completeness check runs as if typed.
     */
    private void setInitialPlate(String plate, boolean focus) {
        if (plate != null) {
            groupEdit.setPlate(plate, focus);
            if (focus) {
                groupEdit.clearFocus();
            }
            onPlateChanged(plate);
        }
    }

    /**
     * Example with inputLength 7: a 4-character plate disables apply, restores the hint and hides
     * the price panels; a 7-character plate enables apply and queries the price.
     */
    private void onPlateChanged(String plate) {
        plateNumber = plate;
        if (plateNumber.length() != inputLength) {

            setApplyEnabled(false);
            setTimeAllowText("");
            //车牌未填写完整，隐藏所有价格信息
            setPanelGone(true);
        } else {
            setApplyEnabled(true);

            queryPrice();
        }
    }

    /**
     * Showing (gone false) leaves the coupon root and discount panel alone, because
     * onCouponListLoaded and showDiscount decide those; hiding forces both gone.
     */
    private void setPanelGone(boolean gone) {
        int visibility = gone ? View.GONE : View.VISIBLE;
        rlay_cars.setVisibility(visibility);
        listViewCar.setVisibility(visibility);
        llCarPiece.setVisibility(visibility);
        rlay_payoption.setVisibility(visibility);
        listViewPayType.setVisibility(visibility);
        llPayPiece.setVisibility(visibility);
        viewParentNumPicker.setVisibility(visibility);
        txTimePeriodTips.setVisibility(visibility);
        viewParentMoney.setVisibility(visibility);
        if (gone) {
            llCouponRoot.setVisibility(View.GONE);
            layoutDiscountPanel.setVisibility(visibility);
        }
    }

    /**
     * Empty text falls back to applyBerthHint, and the arrow image is re-enabled in the grey
     * style.
     */
    @Override
    public void setTimeAllowText(String text) {
        imgTimeAllow.setEnabled(true);
        txTimeAllow.setTextColor(getResources().getColor(R.color.gray9));
        if (!TextUtils.isEmpty(text)) {
            txTimeAllow.setText(text);
        } else {
            txTimeAllow.setText(applyBerthHint);
        }
    }

    /**
     * Non-empty text is shown highlighted with the image disabled; empty text returns to the hint
     * state, like setTimeAllowText.
     */
    @Override
    public void setTimeAllowSelected(String text) {
        if (!TextUtils.isEmpty(text)) {
            imgTimeAllow.setEnabled(false);
            txTimeAllow.setTextColor(getResources().getColor(R.color.height_color));
            txTimeAllow.setText(text);
        } else {
            txTimeAllow.setTextColor(getResources().getColor(R.color.gray9));
            imgTimeAllow.setEnabled(true);
            txTimeAllow.setText(applyBerthHint);
        }
    }

    /**
     * Only acts for new parking. The coupon root is hidden when the chosen pay type is
     * PAY_TYPE_OTHER or coupons are disallowed. A null list or a negative count leaves the root's
     * visibility unchanged but still refreshes the amounts.
     */
    @Override
    public void onCouponListLoaded(boolean success, ResCouponList couponList) {
        if (parkType == 0) {
            //是否允许使用劵
            boolean canUseCoupon = UserPrefs.getInstance().canUseCoupon();
            if (PAY_TYPE_OTHER.equals(getPayType()) || !canUseCoupon) {
                llCouponRoot.setVisibility(View.GONE);
            } else {
                if (couponList != null && couponList.usablecount >= 0) {
                    llCouponRoot.setVisibility(View.VISIBLE);
                    // %s formats the count through its string form, e.g. 3 gives "3张可用".
                    String couponContent = String.format("%s张可用", couponList.usablecount);
                    txCouponCount.setText(couponContent);
                }
                refreshPayAmounts();
            }

        }

    }

    /**
     * Selected state marks that a coupon text is present, so the view can style it differently
     * from the "not used" text.
     */
    private void refreshCouponMoney() {
        String couponContent = parkPresenter.getCouponText();
        if (TextUtils.isEmpty(couponContent)) {
            txCouponMoney.setText("未使用");
            txCouponMoney.setSelected(false);
        } else {
            txCouponMoney.setText(couponContent);
            txCouponMoney.setSelected(true);
        }
    }

    private void refreshPayAmounts() {
        refreshCouponMoney();
        refreshActualPay();
    }

    private void refreshActualPay() {
        String needPay = parkPresenter.getActualPay();
        txMoneyActualPay.setText(MoneyUtils.formatMoney(needPay));
    }

    @Override
    public void onAmountChanged(Double needPayMoney) {

    }

    @Override
    public void setNeedPayText(String text) {
        txMoneyNeedPay.setText(text);
    }

    /**
     * Hidden when the text is empty, or when the pay type is not prepaid and either this is new
     * parking or the discount feature is off. For renewal getPayType is always prepaid, so
     * non-empty tips always show there. Slashes are shown as dashes.
     */
    @Override
    public void setTimePeriodTips(String text) {
        boolean isShow = UserPrefs.getInstance().isFunctionEnabled("discount");
        if (text == null || TextUtils.isEmpty(text) || (!PAY_TYPE_PREPAID.equals(getPayType()) && (parkType == 0 || !isShow))) {
            txTimePeriodTips.setVisibility(View.GONE);
        } else {
            text = text.replaceAll("/", "-");
            txTimePeriodTips.setText(text);
            txTimePeriodTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For new parking the panel depends on txTimePeriodTips already being visible, so
     * setTimePeriodTips must run before this; recalcMoney keeps that order.
     */
    @Override
    public void showDiscount(boolean open, String beforeDiscount, String discount) {
        boolean isShow = UserPrefs.getInstance().isFunctionEnabled("discount");
        if (!open || !isShow || (txTimePeriodTips.getVisibility() != View.VISIBLE && parkType == 0)) {
            layoutDiscountPanel.setVisibility(View.GONE);
        } else {
            txDiscountBeforePrice.setText(MoneyUtils.formatMoney(beforeDiscount));
            txDiscountRate.setText(getString(R.string.discount_rare, discount));
            layoutDiscountPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cleared and refilled in place rather than replaced, then both option rows are rebuilt; null
     * or empty input leaves a list empty.
     */
    @Override
    public void onSelectTypesLoaded(List<ResPark.SelectTypeInfo> payTypeList, List<ResPark.SelectTypeInfo> carTypeList) {
        this.carList.clear();
        if (carTypeList != null && !carTypeList.isEmpty()) {
            this.carList.addAll(carTypeList);
        }
        this.payTypeList.clear();
        if (payTypeList != null && !payTypeList.isEmpty()) {
            this.payTypeList.addAll(payTypeList);
        }
        refreshPayOptions();
        refreshCarOptions();
    }

    @Override
    public void setApplyEnabled(boolean enable) {
        btnParkApply.setClickable(enable);
        if (enable) {
            btnParkApply.setEnabled(true);
        } else {
            btnParkApply.setEnabled(false);
        }
    }

    /**
     * An incomplete plate or a duration of 0.1 hours or less resets the price and shows 0.00. In
     * either branch the selected coupon is cleared afterwards, so changing time or type drops a
     * chosen coupon.
     */
    private void recalcMoney() {

        if (plateNumber.length() != inputLength || timeValue <= 0.1) {
            parkPresenter.resetPrice();
            txMoneyNeedPay.setText("0.00");
            txMoneyActualPay.setText("0.00");
            setTimePeriodTips("");
            showDiscount(false, "0.00", "10");

        } else {
            queryPriceWithCoupon();
        }
        couponPresenter.setSelectedCoupon(null);
    }

    /**
     * 更新支付方式（动态增减）
     */
    private void refreshPayOptions() {
        // With several pay types, the saved type (or PAY_TYPE_OTHER if none is saved) is checked;
        // if it matches none, the list is left open. Items of type "1" get the e-pay display text
        // as their tip when e-pay is usable. The adapter is created once and only notified after
        // that.
        boolean multiPayType = payTypeList.size() > 1;
        boolean ePayFlag = parkPresenter.canUseEPay();
        if (parkType == 0) {
            if (multiPayType) {
                rlay_payoption.setVisibility(View.VISIBLE);
                llPayPiece.setVisibility(View.VISIBLE);
                //单独只拿支付方式
                String payType = UserPrefs.getInstance().getPayType();
                if (TextUtils.isEmpty(payType)) {
                    //未保存支付方式时，默认选中其他缴费
                    payType = PAY_TYPE_OTHER;
                }

                int len = payTypeList.size();
                int checkIndex = -1;
                for (int i = 0; i < len; i++) {
                    ResPark.SelectTypeInfo item = payTypeList.get(i);
                    // The loop does not break, so if several items share the type the last one is
                    // checked.
                    if (payType.equals(item.type)) {
                        checkIndex = i;
                    }
                    //是否可以使用电子停车
                    if (PAY_TYPE_PREPAID.equals(item.type)
                            && ePayFlag) {
                        item.couponTip = parkPresenter.getEPayInfo().displaycontent;
                    }
                }
                if (checkIndex != -1) {
                    payTypeList.get(checkIndex).checked = true;
                    setCheckBoxState(cbPayType, true);
                    cbPayType.setText(payTypeList.get(checkIndex).name);
                } else {
                    setCheckBoxState(cbPayType, false);
                }

                // Duration and price rows follow the saved type, not the checked item, so an
                // unmatched saved "1" still shows them.
                if (PAY_TYPE_PREPAID.equals(payType)) {
                    setPayOptionVisible(true);
                } else {
                    setPayOptionVisible(false);
                }

                ListView listView = listViewPayType.getListView();
                if (payTypeAdapter == null) {
                    payTypeAdapter = new FastCarTypeAdapter(getActivity(), payTypeList);
                    listView.setAdapter(payTypeAdapter);
                    listView.setOnItemClickListener(this);
                } else {
                    payTypeAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(listView, 0);

            } else {
                // With zero or one pay type the row is hidden; duration and price show only when
                // that single type is prepaid, and getPayType answers PAY_TYPE_OTHER for an empty
                // list.
                rlay_payoption.setVisibility(View.GONE);
                listViewPayType.setVisibility(View.GONE);
                llPayPiece.setVisibility(View.GONE);
                if (PAY_TYPE_PREPAID.equals(getPayType()) && payTypeList.size() > 0) {
                    setPayOptionVisible(true);
                } else {
                    setPayOptionVisible(false);
                }
            }

        } else {
            // Renewal always shows duration and price because it is always prepaid.
            rlay_payoption.setVisibility(View.GONE);
            listViewPayType.setVisibility(View.GONE);
            llPayPiece.setVisibility(View.GONE);
            setPayOptionVisible(true);
        }
    }

    /**
     * 更新车类型（动态增减）
     */
    public void refreshCarOptions() {
        // Same pattern as refreshPayOptions for car types, but with no saved type the list is left
        // open and nothing is checked; zero or one type hides the row and getCarType supplies the
        // value.
        boolean multiCarType = carList != null && carList.size() > 1;
        if (parkType == 0) {
            if (multiCarType) {
                rlay_cars.setVisibility(View.VISIBLE);
                llCarPiece.setVisibility(View.VISIBLE);
                String carType = UserPrefs.getInstance().getCarType();
                if (!TextUtils.isEmpty(carType)) {
                    int len = carList.size();
                    int checkIndex = -1;
                    for (int i = 0; i < len; i++) {
                        ResPark.SelectTypeInfo item = carList.get(i);
                        if (carType.equals(item.type)) {
                            checkIndex = i;
                        }
                    }
                    if (checkIndex != -1) {
                        carList.get(checkIndex).checked = true;
                        setCheckBoxState(cbCar, true);
                        cbCar.setText(carList.get(checkIndex).name);
                    } else {
                        setCheckBoxState(cbCar, false);
                    }
                } else {
                    setCheckBoxState(cbCar, false);
                }

                ListView listView = listViewCar.getListView();
                if (carAdapter == null) {
                    carAdapter = new FastCarTypeAdapter(getActivity(), carList);
                    listView.setAdapter(carAdapter);
                    listView.setOnItemClickListener(this);
                } else {
                    carAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(listView, 0);

            } else {
                rlay_cars.setVisibility(View.GONE);
                listViewCar.setVisibility(View.GONE);
                llCarPiece.setVisibility(View.GONE);
            }
        } else {
            rlay_cars.setVisibility(View.GONE);
            listViewCar.setVisibility(View.GONE);
            llCarPiece.setVisibility(View.GONE);
        }

    }

    /**
     * Enforces a single selection by unchecking all items before checking the tapped one, then
     * collapses the list under the new label. Choosing a non-prepaid pay type hides duration and
     * price and re-runs the coupon row logic with a null list, which hides it for PAY_TYPE_OTHER.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == listViewPayType.getListView()) {
            int len = payTypeList.size();   //只允许选择一种
            for (int i = 0; i < len; i++) {
                payTypeList.get(i).checked = false;
            }
            payTypeList.get(position).checked = true;
            cbPayType.setText(payTypeList.get(position).name);
            payTypeAdapter.notifyDataSetChanged();
            setCheckBoxState(cbPayType, true);
            if (PAY_TYPE_PREPAID.equals(payTypeList.get(position).type)) {
                setPayOptionVisible(true);
            } else {
                setPayOptionVisible(false);
                onCouponListLoaded(true, null);
            }
        } else if (parent == listViewCar.getListView()) {
            int len = carList.size();
            for (int i = 0; i < len; i++) {
                carList.get(i).checked = false;
            }
            carList.get(position).checked = true;
            cbCar.setText(carList.get(position).name);
            carAdapter.notifyDataSetChanged();
            setCheckBoxState(cbCar, true);
        }
        // Runs after a pick in either list, so the price and coupon are redone for the new type.
        recalcMoney();
    }

    /**
     * The tips line stays hidden whenever its text is empty, even when show is true.
     */
    private void setPayOptionVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        viewParentNumPicker.setVisibility(visibility);
        txTimePeriodTips.setVisibility(visibility);
        viewParentMoney.setVisibility(visibility);
        if (TextUtils.isEmpty(txTimePeriodTips.getText())) {
            txTimePeriodTips.setVisibility(View.GONE);
        }
    }

    /**
     * collapsed true means checked with the list gone; any box other than cbCar is treated as
     * cbPayType.
     */
    private void setCheckBoxState(CheckBox cb, boolean collapsed) {
        if (cb == cbCar) {
            cbCar.setChecked(collapsed);
            listViewCar.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        } else {
            cbPayType.setChecked(collapsed);
            listViewPayType.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.tx_coupon_money, R.id.parking_apply_park_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tx_coupon_money:
                // The current duration goes with the coupon request; the result arrives through
                // onActivityResult.
                parkPresenter.selectCoupon(this, timeValue);
                break;

            case R.id.parking_apply_park_btn:
                onApplyClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 7 with RESULT_OK; the coupon is read from the
        // "INTENT_USE_COUPON_NOW" extra and the coupon and pay texts are refreshed.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            ResCouponEntity couponEntity = (ResCouponEntity) data.getSerializableExtra("INTENT_USE_COUPON_NOW");
            couponPresenter.setSelectedCoupon(couponEntity);
            refreshPayAmounts();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the logged-in phone differs from the recorded one, new parking resets the picker,
        // reruns the plate check and hides duration and price. Renewal never sets userPhone in
        // initData, so it only records it here.
        if (!HelperManager.getInstance().getUserPhone().equals(userPhone)) {
            if (parkType == 0) {
                viewTimerBuyed.reset();
                timeValue = viewTimerBuyed.getTimeValue();
                onPlateChanged(plateNumber);
                setPayOptionVisible(false);
            }
        }
        userPhone = HelperManager.getInstance().getUserPhone();
    }

    //车类型返回
    private String getCarType() {
        String type = null;

        int len = carList.size();
        for (int i = 0; i < len; i++) {
            type = carList.get(i).checked ? carList.get(i).type : type;
        }

        if (len == 1) {
            type = carList.get(0).type;
        } else if (len == 0) {
            type = CAR_TYPE_DEFAULT;
        }

        parkType = getParkActivity().getIntent().getIntExtra("type", 0);     //1续费
        if (parkType != 0) {
            type = UserPrefs.getInstance().getCarType();
            if (TextUtils.isEmpty(type)) {
                type = CAR_TYPE_DEFAULT;
            }
        }
        return type;
    }

    //付款方式，返回
    private String getPayType() {
        String type = null;

        int len = payTypeList.size();
        for (int i = 0; i < len; i++) {
            type = payTypeList.get(i).checked ? payTypeList.get(i).type : type;
        }

        if (len == 1) {
            type = payTypeList.get(0).type;
        } else if (len == 0) {
            type = PAY_TYPE_OTHER;
        }

        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            type = PAY_TYPE_PREPAID;
        }
        return type;
    }

    @Override
    public int getParkType() {
        return parkType;
    }

    /**
     * Cast without a check, so the fragment must be hosted by a FastParkActivity.
     */
    public FastParkActivity getParkActivity() {
        return (FastParkActivity) getActivity();
    }

    public void queryPrice() {
        parkPresenter.queryPrice(plateNumber, timeValue, getCarType());
    }

    /**
     * Passes a null coupon; recalcMoney then clears the selected coupon as well.
     */
    public void queryPriceWithCoupon() {
        parkPresenter.queryPriceWithCoupon(plateNumber, timeValue, null, getCarType());
    }

    //点击申请停车
    private void onApplyClick() {
        String payType = getPayType();
        if (PAY_TYPE_PREPAID.equals(payType)) {
            //预付费
            parkPresenter.applyPrepaid(plateNumber, timeValue, true, getCarType());
        } else {
            //其他
            parkPresenter.applyPark(plateNumber, getCarType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if openFlashlight ever ran, so the light is switched off only
        // then.
        if (flashlightHelper != null) {
            flashlightHelper.switchFlashlight(getContext(), false);
        }
    }

    /**
     * Creates the helper lazily and follows the box state. On any exception the box is unchecked,
     * which fires its listener again and leads through the permission request to a switch-off
     * attempt.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openFlashlight() {
        ToastUtil.showDebug("permi---getPermission");
        try {
            if (flashlightHelper == null) {
                flashlightHelper = new FlashlightHelper();

            }
            if (cbLight.isChecked()) {
                flashlightHelper.switchFlashlight(getContext(), true);
            } else {
                flashlightHelper.switchFlashlight(getContext(), false);
            }
        } catch (Exception e) {
            cbLight.setChecked(false);
            showToast("请检查相机权限或是否被占用");
        }
    }

    /**
     * Proceeds straight to the system request, with only a debug toast shown.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        request.proceed();
    }

    /**
     * Denial and never-ask-again show only debug toasts; the checkbox keeps whatever state the
     * user gave it.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    protected void onCameraDenied() {
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }

    /**
     * Forwards the result to FastBuyedPermissions together with this fragment after the base
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FastBuyedPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }
}
