/*
 * Binds the back button, title and head_add button of a CarIllegalActivity by resource id, and
 * nulls those three fields on unbind. A missing id makes findRequiredView fail, and the quoted
 * field name is used in the message. castView gives each view its field's type.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

/**
 * The type bound lets the binder assign the package-private fields declared on CarIllegalActivity.
 */
public class CarIllegalActivity$$ViewBinder<T extends CarIllegalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_add, "field 'head_add'");
    target.head_add = finder.castView(view, R.id.head_add, "field 'head_add'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.headTitle = null;
    target.head_add = null;
  }
}
