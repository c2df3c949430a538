/*
 * Binds the pay screen's views to PayActivity's fields. bind looks up each required view by its
 * R.id in source, casts it to the field's type and stores it in the matching field of target.
 * unbind sets the same fields back to null. findRequiredView throws when an id is missing from the
 * inflated layout, and its message names the quoted field. So every field listed here needs its
 * view in the layout, and bind must run before PayActivity reads any of them.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

/**
 * Typed on T so the same binder works for PayActivity and any subclass of it, since the fields are
 * declared there with package access.
 */
public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup; each find is followed at once by the cast into its
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.balance_layout_rl, "field 'mBalanceRl'");
        target.mBalanceRl = finder.castView(view, R.id.balance_layout_rl, "field 'mBalanceRl'");
        view = finder.findRequiredView(source, R.id.ali_layout_rl, "field 'mAliRl'");
        target.mAliRl = finder.castView(view, R.id.ali_layout_rl, "field 'mAliRl'");
        view = finder.findRequiredView(source, R.id.wx_layout_rl, "field 'mWxRl'");
        target.mWxRl = finder.castView(view, R.id.wx_layout_rl, "field 'mWxRl'");
        view = finder.findRequiredView(source, R.id.head_near_back, "field 'mBackBtn'");
        target.mBackBtn = finder.castView(view, R.id.head_near_back, "field 'mBackBtn'");
        view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'mPayMoneyTv'");
        target.mPayMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'mPayMoneyTv'");
        view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
        target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
        view = finder.findRequiredView(source, R.id.balance_money_tv, "field 'mBalanceMoneyTv'");
        target.mBalanceMoneyTv = finder.castView(view, R.id.balance_money_tv, "field 'mBalanceMoneyTv'");
        view = finder.findRequiredView(source, R.id.balance_cb, "field 'mBalanceCb'");
        target.mBalanceCb = finder.castView(view, R.id.balance_cb, "field 'mBalanceCb'");
        // The wx_rb and ali_rb ids are stored in CheckBox fields, and castView throws if the view
        // in the layout is not of that type.
        view = finder.findRequiredView(source, R.id.wx_rb, "field 'mWxCb'");
        target.mWxCb = finder.castView(view, R.id.wx_rb, "field 'mWxCb'");
        view = finder.findRequiredView(source, R.id.ali_rb, "field 'mAliCb'");
        target.mAliCb = finder.castView(view, R.id.ali_rb, "field 'mAliCb'");
        view = finder.findRequiredView(source, R.id.ali_money_tv, "field 'ali_money_tv'");
        target.ali_money_tv = finder.castView(view, R.id.ali_money_tv, "field 'ali_money_tv'");
        view = finder.findRequiredView(source, R.id.we_money_tv, "field 'we_money_tv'");
        target.we_money_tv = finder.castView(view, R.id.we_money_tv, "field 'we_money_tv'");
        view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn'");
        target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
        view = finder.findRequiredView(source, R.id.ll_pay_countdown, "field 'llPayCountdown'");
        target.llPayCountdown = finder.castView(view, R.id.ll_pay_countdown, "field 'llPayCountdown'");
        view = finder.findRequiredView(source, R.id.cv_countdownViewTest, "field 'cvPay'");
        target.cvPay = finder.castView(view, R.id.cv_countdownViewTest, "field 'cvPay'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind so the activity keeps no view references after unbinding.
        // A field added to bind needs a matching line here.
        target.mBalanceRl = null;
        target.mAliRl = null;
        target.mWxRl = null;
        target.mBackBtn = null;
        target.mPayMoneyTv = null;
        target.mAddressTv = null;
        target.mBalanceMoneyTv = null;
        target.mBalanceCb = null;
        target.mWxCb = null;
        target.mAliCb = null;
        target.ali_money_tv = null;
        target.we_money_tv = null;
        target.mPayBtn = null;
        target.llPayCountdown = null;
        target.cvPay = null;
    }
}
