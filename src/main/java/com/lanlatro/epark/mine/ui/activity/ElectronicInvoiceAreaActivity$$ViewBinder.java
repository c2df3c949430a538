/*
 * Binds the area invoice screen's view fields by id and attaches click listeners. Those listeners
 * send head_right_tv and btn_invoice_next clicks to btnClick, and tx_invoice_apply_tips and
 * tx_invoice_histroy clicks to onViewClick. Every lookup uses findRequiredView, so a layout
 * missing any of these ids fails during bind. Each listener is a DebouncingOnClickListener, which
 * ignores a further click until the pending one has been handled, so a fast double tap calls the
 * target method once.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yanan.R;

public class ElectronicInvoiceAreaActivity$$ViewBinder<T extends ElectronicInvoiceAreaActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    target.ptrInvoice = finder.castView(view, R.id.ptr_electronic_invoice, "field 'ptrInvoice'");
    view = finder.findRequiredView(source, R.id.electronic_invoice_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.electronic_invoice_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
    // rlBottom is declared as a plain View, so it is assigned without castView. The same applies
    // to llInvoiceAll, llInvoiceTips and rlNoDataTips.
    target.rlBottom = view;
    view = finder.findRequiredView(source, R.id.cb_invoice_all, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.cb_invoice_all, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
    target.llInvoiceAll = view;
    // A single lookup serves both the txHeadRight field and the btnClick listener, so the view is
    // looked up once.
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight' and method 'btnClick'");
    target.txHeadRight = finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
    target.llInvoiceTips = view;
    view = finder.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
    target.rlNoDataTips = view;
    view = finder.findRequiredView(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'");
    target.txCheckInfoCount = finder.castView(view, R.id.tx_check_info_count, "field 'txCheckInfoCount'");
    view = finder.findRequiredView(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'");
    target.txCheckInfoMoney = finder.castView(view, R.id.tx_check_info_money, "field 'txCheckInfoMoney'");
    // btn_invoice_next has no field. It is looked up only to attach the btnClick listener.
    view = finder.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // This view and tx_invoice_histroy share onViewClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views and still hold the
   * target.
   */
  public void unbind(T target) {
    target.ptrInvoice = null;
    target.emptyView = null;
    target.rlBottom = null;
    target.checkBox = null;
    target.llInvoiceAll = null;
    target.txHeadRight = null;
    target.llInvoiceTips = null;
    target.rlNoDataTips = null;
    target.txCheckInfoCount = null;
    target.txCheckInfoMoney = null;
  }
}
