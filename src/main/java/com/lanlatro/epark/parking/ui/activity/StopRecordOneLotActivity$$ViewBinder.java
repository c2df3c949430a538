/*
 * Connects each view field of StopRecordOneLotActivity to its view in the inflated layout, and
 * clears those fields again. bind finds every id in source through the finder, casts the view
 * where the field has a specific type, and stores it on target. unbind nulls the same nineteen
 * fields. Outside the span between the two calls, the fields are null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

/**
 * The type parameter lets one binder fill StopRecordOneLotActivity or any subclass of it.
 */
public class StopRecordOneLotActivity$$ViewBinder<T extends StopRecordOneLotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error carrying the quoted field label when an id is absent from
   * source. The first missing id stops binding there, and the fields after it are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stop_deinfo, "field 'stop_deinfo'");
    // castView checks the found view against the field's declared type and reports a mismatch
    // under the same label.
    target.stop_deinfo = finder.castView(view, R.id.stop_deinfo, "field 'stop_deinfo'");
    view = finder.findRequiredView(source, R.id.stop_parklenth, "field 'stop_parklenth'");
    target.stop_parklenth = finder.castView(view, R.id.stop_parklenth, "field 'stop_parklenth'");
    view = finder.findRequiredView(source, R.id.stop_parktime, "field 'stop_parktime'");
    target.stop_parktime = finder.castView(view, R.id.stop_parktime, "field 'stop_parktime'");
    view = finder.findRequiredView(source, R.id.park_start_time, "field 'parkStartTime'");
    target.parkStartTime = finder.castView(view, R.id.park_start_time, "field 'parkStartTime'");
    view = finder.findRequiredView(source, R.id.stop_parktext, "field 'stop_parktext'");
    target.stop_parktext = finder.castView(view, R.id.stop_parktext, "field 'stop_parktext'");
    // viewPay, viewMonth, bottomView and layoutDiscountPanel are plain View fields, so the found
    // view is stored without a cast.
    view = finder.findRequiredView(source, R.id.stop_one_payed, "field 'viewPay'");
    target.viewPay = view;
    view = finder.findRequiredView(source, R.id.view_stop_lot_month_user, "field 'viewMonth'");
    target.viewMonth = view;
    view = finder.findRequiredView(source, R.id.tx_stop_one_pay_way, "field 'txPayWay'");
    target.txPayWay = finder.castView(view, R.id.tx_stop_one_pay_way, "field 'txPayWay'");
    view = finder.findRequiredView(source, R.id.txline_discount_tips, "field 'txDiscount'");
    target.txDiscount = finder.castView(view, R.id.txline_discount_tips, "field 'txDiscount'");
    view = finder.findRequiredView(source, R.id.stop_liner, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.park_end_time, "field 'parkEndTime'");
    target.parkEndTime = finder.castView(view, R.id.park_end_time, "field 'parkEndTime'");
    view = finder.findRequiredView(source, R.id.stopchild_status, "field 'stopChildStatus'");
    target.stopChildStatus = finder.castView(view, R.id.stopchild_status, "field 'stopChildStatus'");
    view = finder.findRequiredView(source, R.id.item_stop_money, "field 'payedStopMoney'");
    target.payedStopMoney = finder.castView(view, R.id.item_stop_money, "field 'payedStopMoney'");
    // The view with id stop_one_paying must be a LinearLayout to fit payingMoneyView, or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.stop_one_paying, "field 'payingMoneyView'");
    target.payingMoneyView = finder.castView(view, R.id.stop_one_paying, "field 'payingMoneyView'");
    view = finder.findRequiredView(source, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
    target.payingMoneyTx = finder.castView(view, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
    view = finder.findRequiredView(source, R.id.stop_discount_panel, "field 'layoutDiscountPanel'");
    target.layoutDiscountPanel = view;
    view = finder.findRequiredView(source, R.id.stop_price, "field 'txPrice'");
    target.txPrice = finder.castView(view, R.id.stop_price, "field 'txPrice'");
    view = finder.findRequiredView(source, R.id.stop_discount_price, "field 'txDiscountPrice'");
    target.txDiscountPrice = finder.castView(view, R.id.stop_discount_price, "field 'txDiscountPrice'");
    view = finder.findRequiredView(source, R.id.stop_discount_rate, "field 'txDiscountRate'");
    target.txDiscountRate = finder.castView(view, R.id.stop_discount_rate, "field 'txDiscountRate'");
  }

  /**
   * Releases every view reference that bind stored. Any later access to these fields from the
   * activity sees null and throws.
   */
  @Override public void unbind(T target) {
    target.stop_deinfo = null;
    target.stop_parklenth = null;
    target.stop_parktime = null;
    target.parkStartTime = null;
    target.stop_parktext = null;
    target.viewPay = null;
    target.viewMonth = null;
    target.txPayWay = null;
    target.txDiscount = null;
    target.bottomView = null;
    target.parkEndTime = null;
    target.stopChildStatus = null;
    target.payedStopMoney = null;
    target.payingMoneyView = null;
    target.payingMoneyTx = null;
    target.layoutDiscountPanel = null;
    target.txPrice = null;
    target.txDiscountPrice = null;
    target.txDiscountRate = null;
  }
}
