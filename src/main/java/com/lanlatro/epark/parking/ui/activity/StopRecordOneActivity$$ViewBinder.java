/*
 * Connects each view field of StopRecordOneActivity to its view in the inflated layout, and clears
 * those fields again. bind looks up every id in source through the finder, casts the result to the
 * field's declared type and stores it on target. unbind sets the same nineteen fields back to
 * null. The fields are null before bind runs and after unbind runs, so the activity can use them
 * only in between.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

/**
 * The type parameter lets this binder fill the fields of StopRecordOneActivity or any subclass of
 * it.
 */
public class StopRecordOneActivity$$ViewBinder<T extends StopRecordOneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with an error naming the quoted field when
   * the id is missing from source. A layout that lacks any of these ids therefore stops binding at
   * that line, and the later fields stay unset. The quoted text serves only as the label in those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stop_deinfo, "field 'stop_deinfo'");
    // castView casts to the field's declared type, here TextView. A mismatch is reported with the
    // same label instead of a bare ClassCastException.
    target.stop_deinfo = finder.castView(view, R.id.stop_deinfo, "field 'stop_deinfo'");
    view = finder.findRequiredView(source, R.id.stop_parklenth, "field 'stop_parklenth'");
    target.stop_parklenth = finder.castView(view, R.id.stop_parklenth, "field 'stop_parklenth'");
    view = finder.findRequiredView(source, R.id.stop_parktime, "field 'stop_parktime'");
    target.stop_parktime = finder.castView(view, R.id.stop_parktime, "field 'stop_parktime'");
    view = finder.findRequiredView(source, R.id.park_start_time, "field 'parkStartTime'");
    target.parkStartTime = finder.castView(view, R.id.park_start_time, "field 'parkStartTime'");
    view = finder.findRequiredView(source, R.id.stop_parktext, "field 'stop_parktext'");
    target.stop_parktext = finder.castView(view, R.id.stop_parktext, "field 'stop_parktext'");
    view = finder.findRequiredView(source, R.id.stop_listview, "field 'stop_listview'");
    target.stop_listview = finder.castView(view, R.id.stop_listview, "field 'stop_listview'");
    // bottomView and layoutDiscountPanel are declared as plain View, so the found view is stored
    // directly without a cast.
    view = finder.findRequiredView(source, R.id.stop_liner, "field 'bottomView'");
    target.bottomView = view;
    view = finder.findRequiredView(source, R.id.park_end_time, "field 'parkEndTime'");
    target.parkEndTime = finder.castView(view, R.id.park_end_time, "field 'parkEndTime'");
    view = finder.findRequiredView(source, R.id.stopchild_status, "field 'stopChildStatus'");
    target.stopChildStatus = finder.castView(view, R.id.stopchild_status, "field 'stopChildStatus'");
    view = finder.findRequiredView(source, R.id.item_stop_money, "field 'payedStopMoney'");
    target.payedStopMoney = finder.castView(view, R.id.item_stop_money, "field 'payedStopMoney'");
    // The view with id stop_one_paying must be a LinearLayout to match payingMoneyView's type, or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.stop_one_paying, "field 'payingMoneyView'");
    target.payingMoneyView = finder.castView(view, R.id.stop_one_paying, "field 'payingMoneyView'");
    view = finder.findRequiredView(source, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
    target.payingMoneyTx = finder.castView(view, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
    view = finder.findRequiredView(source, R.id.park_plate_number_tx_count_desc, "field 'txPlateNumDesc'");
    target.txPlateNumDesc = finder.castView(view, R.id.park_plate_number_tx_count_desc, "field 'txPlateNumDesc'");
    view = finder.findRequiredView(source, R.id.park_plate_number_tx, "field 'txPlateNum'");
    target.txPlateNum = finder.castView(view, R.id.park_plate_number_tx, "field 'txPlateNum'");
    view = finder.findRequiredView(source, R.id.txline_discount_tips, "field 'txDiscount'");
    target.txDiscount = finder.castView(view, R.id.txline_discount_tips, "field 'txDiscount'");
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
   * Nulls exactly the fields that bind set, so the activity stops holding references to the old
   * view hierarchy. After this call, any use of these fields in the activity throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.stop_deinfo = null;
    target.stop_parklenth = null;
    target.stop_parktime = null;
    target.parkStartTime = null;
    target.stop_parktext = null;
    target.stop_listview = null;
    target.bottomView = null;
    target.parkEndTime = null;
    target.stopChildStatus = null;
    target.payedStopMoney = null;
    target.payingMoneyView = null;
    target.payingMoneyTx = null;
    target.txPlateNumDesc = null;
    target.txPlateNum = null;
    target.txDiscount = null;
    target.layoutDiscountPanel = null;
    target.txPrice = null;
    target.txDiscountPrice = null;
    target.txDiscountRate = null;
  }
}
