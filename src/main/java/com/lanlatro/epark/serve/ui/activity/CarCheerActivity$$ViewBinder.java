/*
 * Binds three views of a CarCheerActivity by resource id and clears them again on unbind.
 * findRequiredView fails when an id is absent, and the quoted field name is used in that error
 * message. castView converts each view to the type of its target field.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class CarCheerActivity$$ViewBinder<T extends CarCheerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_parknear_search, "field 'headParknearSearch'");
    target.headParknearSearch = finder.castView(view, R.id.head_parknear_search, "field 'headParknearSearch'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the views, so the activity must not touch them after unbind.
    target.backBtn = null;
    target.headTitle = null;
    target.headParknearSearch = null;
  }
}
