/*
 * Binds RecordPayForOtherFragment's four views (list, empty view, plate input and search tips) by
 * layout id, casting each to its field type. unbind sets them back to null so the fragment holds
 * no views after its layout is gone.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class RecordPayForOtherFragment$$ViewBinder<T extends com.lanlatro.epark.parking.ui.fragment.RecordPayForOtherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing, and castView fails if the view's type does not
    // match the field, so layout changes must keep these ids and types.
    view = finder.findRequiredView(source, R.id.pay_other_ptr_listview, "field 'ptrListViewPayOther'");
    target.ptrListViewPayOther = finder.castView(view, R.id.pay_other_ptr_listview, "field 'ptrListViewPayOther'");
    view = finder.findRequiredView(source, R.id.pay_other_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.pay_other_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.et_pay_other_plate_search, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_pay_other_plate_search, "field 'etPlate'");
    view = finder.findRequiredView(source, R.id.tx_pay_other_search_tips, "field 'txSearchTips'");
    target.txSearchTips = finder.castView(view, R.id.tx_pay_other_search_tips, "field 'txSearchTips'");
  }

  @Override public void unbind(T target) {
    target.ptrListViewPayOther = null;
    target.emptyView = null;
    target.etPlate = null;
    target.txSearchTips = null;
  }
}
