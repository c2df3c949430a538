/*
 * Binds Forget_TwoStepActivity's four view fields by id, casting the text field and the button to
 * their declared types, and nulls the same four in unbind.
 */
package com.lanlatro.epark.login.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class Forget_TwoStepActivity$$ViewBinder<T extends Forget_TwoStepActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.iv_forget_two_close, "field 'ivClose'");
    target.ivClose = view;
    view = finder.findRequiredView(source, R.id.iv_forget_two_head, "field 'ivHead'");
    target.ivHead = view;
    view = finder.findRequiredView(source, R.id.et_pwd_two, "field 'etPwdTwo'");
    target.etPwdTwo = finder.castView(view, R.id.et_pwd_two, "field 'etPwdTwo'");
    view = finder.findRequiredView(source, R.id.fgtwo_btn, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.fgtwo_btn, "field 'btnNext'");
  }

  /**
   * Every field set in bind is cleared here so the activity holds no views after unbinding; a
   * field added to bind needs a matching line.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivHead = null;
    target.etPwdTwo = null;
    target.btnNext = null;
  }
}
