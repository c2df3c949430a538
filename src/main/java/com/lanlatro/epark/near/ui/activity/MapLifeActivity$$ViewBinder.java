/*
 * Looks up the two views MapLifeActivity marks with @Bind, failing through findRequiredView if
 * either id is absent, casts the header text view and stores both on the target.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class MapLifeActivity$$ViewBinder<T extends MapLifeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'headRightTv'");
    target.headRightTv = finder.castView(view, R.id.head_right_tv, "field 'headRightTv'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'title'");
    target.title = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields stops the activity from holding the views after unbinding.
    target.headRightTv = null;
    target.title = null;
  }
}
