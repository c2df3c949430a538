package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 快速停车 / 续费。Extras: "type" (int, 1 = renew), "data" (berth code), "orderid".
 */
public class FastParkActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park;
    }

    @Override
    public void initView() {
        initTitleBar(getIntent().getIntExtra("type", 0) == 1 ? "续费" : "快速停车");
    }
}
