/*
 * Binds each annotated view field of FastBuyedFragment to its view inside the layout root passed
 * as source, and clears those fields again on unbind. For each id, bind asks the Finder for the
 * required view, casts it to the field's declared type and stores it on the target. The
 * description strings are used only in the error raised for a missing or mistyped view. The apply
 * button and the coupon money text also get a debouncing click listener that forwards to the
 * target's onClick, and unbind nulls the same fields so the fragment keeps no view references
 * after its views are gone.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.view.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

public class FastBuyedFragment$$ViewBinder<T extends FastBuyedFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs once per view hierarchy; source is the root the finder searches and target is the
   * fragment whose package-private fields are filled, so each field name here must match a field
   * in FastBuyedFragment.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to whatever view it
    // holds at that moment, so a lookup must not be moved between a findRequiredView and its
    // setOnClickListener.
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id below
    // must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.sc_fast_park, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.sc_fast_park, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.group_edit_text, "field 'groupEdit'");
    target.groupEdit = finder.castView(view, R.id.group_edit_text, "field 'groupEdit'");
    view = finder.findRequiredView(source, R.id.img_time_allow, "field 'imgTimeAllow'");
    target.imgTimeAllow = finder.castView(view, R.id.img_time_allow, "field 'imgTimeAllow'");
    view = finder.findRequiredView(source, R.id.more_details, "field 'moreDetails'");
    target.moreDetails = finder.castView(view, R.id.more_details, "field 'moreDetails'");
    view = finder.findRequiredView(source, R.id.tx_time_allow, "field 'txTimeAllow'");
    target.txTimeAllow = finder.castView(view, R.id.tx_time_allow, "field 'txTimeAllow'");
    view = finder.findRequiredView(source, R.id.view_time_allow, "field 'viewTimeAllow'");
    target.viewTimeAllow = finder.castView(view, R.id.view_time_allow, "field 'viewTimeAllow'");
    view = finder.findRequiredView(source, R.id.rlay_cars, "field 'rlay_cars'");
    target.rlay_cars = finder.castView(view, R.id.rlay_cars, "field 'rlay_cars'");
    view = finder.findRequiredView(source, R.id.cb_car, "field 'cbCar'");
    target.cbCar = finder.castView(view, R.id.cb_car, "field 'cbCar'");
    view = finder.findRequiredView(source, R.id.linear_car_gray_piece, "field 'llCarPiece'");
    // The field is declared as plain View, so no cast is needed and the found view is stored
    // directly.
    target.llCarPiece = view;
    view = finder.findRequiredView(source, R.id.list_view_car, "field 'listViewCar'");
    target.listViewCar = finder.castView(view, R.id.list_view_car, "field 'listViewCar'");
    view = finder.findRequiredView(source, R.id.rlay_payoption, "field 'rlay_payoption'");
    target.rlay_payoption = finder.castView(view, R.id.rlay_payoption, "field 'rlay_payoption'");
    view = finder.findRequiredView(source, R.id.cb_pay_type, "field 'cbPayType'");
    target.cbPayType = finder.castView(view, R.id.cb_pay_type, "field 'cbPayType'");
    view = finder.findRequiredView(source, R.id.linear_pay_gray_piece, "field 'llPayPiece'");
    target.llPayPiece = view;
    view = finder.findRequiredView(source, R.id.list_view_pay_type, "field 'listViewPayType'");
    target.listViewPayType = finder.castView(view, R.id.list_view_pay_type, "field 'listViewPayType'");
    view = finder.findRequiredView(source, R.id.hourTime, "field 'viewTimerBuyed'");
    target.viewTimerBuyed = finder.castView(view, R.id.hourTime, "field 'viewTimerBuyed'");
    view = finder.findRequiredView(source, R.id.view_parent_numberpicker, "field 'viewParentNumPicker'");
    target.viewParentNumPicker = finder.castView(view, R.id.view_parent_numberpicker, "field 'viewParentNumPicker'");
    view = finder.findRequiredView(source, R.id.tx_time_period_buy_tips, "field 'txTimePeriodTips'");
    target.txTimePeriodTips = finder.castView(view, R.id.tx_time_period_buy_tips, "field 'txTimePeriodTips'");
    view = finder.findRequiredView(source, R.id.tx_money_need_pay, "field 'txMoneyNeedPay'");
    target.txMoneyNeedPay = finder.castView(view, R.id.tx_money_need_pay, "field 'txMoneyNeedPay'");
    view = finder.findRequiredView(source, R.id.view_parent_money, "field 'viewParentMoney'");
    target.viewParentMoney = finder.castView(view, R.id.view_parent_money, "field 'viewParentMoney'");
    // The description names both the field and the onClick method because this id feeds both
    // bindings below.
    view = finder.findRequiredView(source, R.id.parking_apply_park_btn, "field 'btnParkApply' and method 'onClick'");
    target.btnParkApply = finder.castView(view, R.id.parking_apply_park_btn, "field 'btnParkApply'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a double tap on apply reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // The clicked view is passed through unchanged so onClick can switch on its id to tell
          // the apply button from the coupon text.
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cb_light, "field 'cbLight'");
    target.cbLight = finder.castView(view, R.id.cb_light, "field 'cbLight'");
    view = finder.findRequiredView(source, R.id.ll_coupon_root, "field 'llCouponRoot'");
    target.llCouponRoot = view;
    view = finder.findRequiredView(source, R.id.tx_coupon_count, "field 'txCouponCount'");
    target.txCouponCount = finder.castView(view, R.id.tx_coupon_count, "field 'txCouponCount'");
    // Same field-plus-method binding as the apply button; a tap on the coupon amount goes to the
    // same onClick.
    view = finder.findRequiredView(source, R.id.tx_coupon_money, "field 'txCouponMoney' and method 'onClick'");
    target.txCouponMoney = finder.castView(view, R.id.tx_coupon_money, "field 'txCouponMoney'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(
            v
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tx_money_actual_pay, "field 'txMoneyActualPay'");
    target.txMoneyActualPay = finder.castView(view, R.id.tx_money_actual_pay, "field 'txMoneyActualPay'");
    view = finder.findRequiredView(source, R.id.layout_discount_panel, "field 'layoutDiscountPanel'");
    target.layoutDiscountPanel = view;
    view = finder.findRequiredView(source, R.id.tx_discount_before_price, "field 'txDiscountBeforePrice'");
    target.txDiscountBeforePrice = finder.castView(view, R.id.tx_discount_before_price, "field 'txDiscountBeforePrice'");
    view = finder.findRequiredView(source, R.id.tx_discount_rate, "field 'txDiscountRate'");
    target.txDiscountRate = finder.castView(view, R.id.tx_discount_rate, "field 'txDiscountRate'");
  }

  /**
   * Nulls every field set in bind, in the same order; the click listeners stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.groupEdit = null;
    target.imgTimeAllow = null;
    target.moreDetails = null;
    target.txTimeAllow = null;
    target.viewTimeAllow = null;
    target.rlay_cars = null;
    target.cbCar = null;
    target.llCarPiece = null;
    target.listViewCar = null;
    target.rlay_payoption = null;
    target.cbPayType = null;
    target.llPayPiece = null;
    target.listViewPayType = null;
    target.viewTimerBuyed = null;
    target.viewParentNumPicker = null;
    target.txTimePeriodTips = null;
    target.txMoneyNeedPay = null;
    target.viewParentMoney = null;
    target.btnParkApply = null;
    target.cbLight = null;
    target.llCouponRoot = null;
    target.txCouponCount = null;
    target.txCouponMoney = null;
    target.txMoneyActualPay = null;
    target.layoutDiscountPanel = null;
    target.txDiscountBeforePrice = null;
    target.txDiscountRate = null;
  }
}
