/*
 * Connects ForgetPwdActivity's bound fields to views in the source: bind looks up each id as
 * required and casts it to the field's type, and unbind clears the same seven fields so the
 * activity stops holding them.
 */
package com.lanlatro.epark.login.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, so a renamed or removed view breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.iv_forget_pwd_close, "field 'ivClose'");
    // ivClose and ivHead are plain View fields, so no cast is needed.
    target.ivClose = view;
    view = finder.findRequiredView(source, R.id.iv_forget_pwd_head, "field 'ivHead'");
    target.ivHead = view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'txPhoneNum'");
    target.txPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'txPhoneNum'");
    view = finder.findRequiredView(source, R.id.evc_view, "field 'evcView'");
    target.evcView = finder.castView(view, R.id.evc_view, "field 'evcView'");
    view = finder.findRequiredView(source, R.id.code_tx, "field 'etMsgCode'");
    target.etMsgCode = finder.castView(view, R.id.code_tx, "field 'etMsgCode'");
    view = finder.findRequiredView(source, R.id.code_btn, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.code_btn, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.btn_forget_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_forget_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivHead = null;
    target.txPhoneNum = null;
    target.evcView = null;
    target.etMsgCode = null;
    target.btnGetCode = null;
    target.btnNext = null;
  }
}
