/*
 * Binds RecordStopRoadFragment's pull-to-refresh list and empty view by id, casting each to its
 * field type, and clears both on unbind.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class RecordStopRoadFragment$$ViewBinder<T extends com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a mismatched view type fails here during bind rather than later in the
    // fragment.
    view = finder.findRequiredView(source, R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    target.ptrListviewStop = finder.castView(view, R.id.stop_ptr_listview, "field 'ptrListviewStop'");
    view = finder.findRequiredView(source, R.id.stopDetail_linear, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.stopDetail_linear, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.ptrListviewStop = null;
    target.emptyView = null;
  }
}
