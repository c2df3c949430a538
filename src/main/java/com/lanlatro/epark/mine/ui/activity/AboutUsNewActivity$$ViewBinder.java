/*
 * Attaches the two views that AboutUsNewActivity declares with @Bind: bind looks each one up by id
 * in source and stores it in the target's field, and unbind clears both fields again.
 * findRequiredView takes a description that names the field when the id is not found.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class AboutUsNewActivity$$ViewBinder<T extends AboutUsNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_copyright_time, "field 'txCpTime'");
    target.txCpTime = finder.castView(view, R.id.tx_copyright_time, "field 'txCpTime'");
    view = finder.findRequiredView(source, R.id.customer_hot_item, "field 'item_customer'");
    target.item_customer = view;
  }

  @Override
  public void unbind(T target) {
    target.txCpTime = null;
    target.item_customer = null;
  }
}
