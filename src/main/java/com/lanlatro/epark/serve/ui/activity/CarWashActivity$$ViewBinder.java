/*
 * Binds the back button, title and right search button of a CarWashActivity by resource id, and
 * nulls those three fields on unbind. findRequiredView fails for an absent id, and the quoted
 * field name goes into that error. castView gives each view its declared field type.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class CarWashActivity$$ViewBinder<T extends CarWashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_right_search, "field 'headRightSearch'");
    // head_right_search must be an ImageButton in the layout for this cast to succeed.
    target.headRightSearch = finder.castView(view, R.id.head_right_search, "field 'headRightSearch'");
  }

  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.headTitle = null;
    target.headRightSearch = null;
  }
}
