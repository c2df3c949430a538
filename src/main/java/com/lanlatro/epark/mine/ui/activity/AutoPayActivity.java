/*
 * Shows and toggles auto-pay through AutoPayPresenter. loadData asks for the current state, and a
 * switch tap asks for the opposite one. setAutoPayData is the only place that sets the switch to a
 * lasting value, and it also copies that value into AutoPayPrefs.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlatro.epark.mine.contract.AutoPayContract;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.model.AutoPayModel;
import com.lanlatro.epark.mine.presenter.AutoPayPresenter;
import com.lanlatro.epark.prefs.AutoPayPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 自动支付开关。The switch shows only what the server answers: a tap asks for the other state and
 * the switch follows the reply.
 */
public class AutoPayActivity extends BasisActivity<AutoPayPresenter> implements AutoPayContract.IView {
    private CheckBox autoPaySwitch;
    private TextView stateText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_pay;
    }

    @Override
    public void initPresenter() {
        presenter = new AutoPayPresenter(this, this, new AutoPayModel());
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("自动支付", this, null);
        autoPaySwitch = findViewById(R.id.cb_auto_pay);
        stateText = findViewById(R.id.tx_auto_pay_state);
        autoPaySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so isChecked already holds the
                // wanted state. The switch is put back until the reply arrives. For example, with
                // the switch off, a tap gives wanted true, the switch is reset to off, and 1 is
                // sent.
                boolean wanted = autoPaySwitch.isChecked();
                autoPaySwitch.setChecked(!wanted);
                presenter.setAutoPay(wanted ? 1 : 0);
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadAutoPay(true);
    }

    @Override
    public void setAutoPayData(ResAutoPay data) {
        // Only the exact string "1" counts as on, so null or any other value shows the off state.
        boolean open = "1".equals(data.isautopay);
        autoPaySwitch.setChecked(open);
        stateText.setText(open ? "已开启：停车费从账户余额自动支付" : "未开启");
        AutoPayPrefs.setAutoPay(this, data.isautopay);
    }
}
