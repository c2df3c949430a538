/*
 * Looks up LoginActivity's seven bound views by id in bind, assigns them to its package-visible
 * fields, and clears the same fields in unbind.
 */
package com.lanlatro.epark.login.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.iv_login_close, "field 'ivClose'");
    target.ivClose = view;
    view = finder.findRequiredView(source, R.id.iv_login_head, "field 'ivHead'");
    target.ivHead = view;
    // castView converts the found view to the field's declared type, such as EditText for etName;
    // the quoted description names the field in the error raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.login_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.login_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.login_pw, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.login_pw, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tx_forget, "field 'tx_forget'");
    target.tx_forget = finder.castView(view, R.id.tx_forget, "field 'tx_forget'");
    view = finder.findRequiredView(source, R.id.tx_register_tips, "field 'tx_register'");
    target.tx_register = finder.castView(view, R.id.tx_register_tips, "field 'tx_register'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.login_btn, "field 'btnLogin'");
  }

  /**
   * Every field set in bind is nulled here, one for one.
   */
  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivHead = null;
    target.etName = null;
    target.etPwd = null;
    target.tx_forget = null;
    target.tx_register = null;
    target.btnLogin = null;
  }
}
