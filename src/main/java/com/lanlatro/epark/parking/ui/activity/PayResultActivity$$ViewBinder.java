/*
 * Binds PayResultActivity's payView to pay_state_data and sends clicks on back_btn to
 * target.onClick through a DebouncingOnClickListener, which drops clicks that come in quick
 * succession. unbind clears payView only.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yanan.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_state_data, "field 'payView'");
        target.payView = finder.castView(view, R.id.pay_state_data, "field 'payView'");
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.payView = null;
    }
}
