/*
 * Binds the invoice list screen's three view fields to their layout views by id when bind runs,
 * and unbind clears them. Each lookup goes through findRequiredView, so a layout missing one of
 * these ids fails during bind, and the quoted field name appears in the error.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class ElectronicInvoiceActivity$$ViewBinder<T extends ElectronicInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    target.ptrInvoice = finder.castView(view, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    view = finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.electronic_invoice_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'");
    target.txHeadRight = finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
  }

  /**
   * Only the field references are cleared. The views and any listeners set on them are left alone.
   */
  public void unbind(T target) {
    target.ptrInvoice = null;
    target.emptyView = null;
    target.txHeadRight = null;
  }
}
