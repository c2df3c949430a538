/*
 * Looks up the list view and back button of a ParkListActivity by resource id, casts them and
 * stores them in its fields. findRequiredView fails if either view is absent from the layout.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class ParkListActivity$$ViewBinder<T extends com.lanlatro.epark.near.ui.activity.ParkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.near_park_lv, "field 'mNearParkLv'");
    target.mNearParkLv = finder.castView(view, R.id.near_park_lv, "field 'mNearParkLv'");
    view = finder.findRequiredView(source, R.id.head_near_back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.head_near_back, "field 'mBackBtn'");
  }

  /**
   * Clears both fields so the activity stops holding references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNearParkLv = null;
    target.mBackBtn = null;
  }
}
