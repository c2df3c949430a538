/*
 * Binds RecordContributionFragment's three views from the inflated layout by id and sets them back
 * to null on unbind.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class RecordContributionFragment$$ViewBinder<T extends com.lanlatro.epark.parking.ui.fragment.RecordContributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every field is non-null
    // once bind returns.
    view = finder.findRequiredView(source, R.id.ptr_rv, "field 'ptrRv'");
    target.ptrRv = finder.castView(view, R.id.ptr_rv, "field 'ptrRv'");
    view = finder.findRequiredView(source, R.id.list_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.list_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tx_contribute_tips, "field 'txTips'");
    // txTips is declared as a plain View, so no cast is needed.
    target.txTips = view;
  }

  @Override public void unbind(T target) {
    target.ptrRv = null;
    target.emptyView = null;
    target.txTips = null;
  }
}
