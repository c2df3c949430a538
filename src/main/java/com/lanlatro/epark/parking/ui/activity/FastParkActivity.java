/*
 * Hosts FastBuyedFragment for quick parking and renewal, and lets it set the screen title.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.widget.TextView;

import com.lanlatro.epark.parking.ui.fragment.FastBuyedFragment;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 快速停车 / 续费：FastBuyedFragment 的界面。Extras: "type" (int, 1 = renew), "data" (berth code), "orderid".
 */
public class FastParkActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park;
    }

    @Override
    public void initView() {
        initTitleBar();
        // Adds the fragment only when the container is empty, so a recreated activity does not add
        // a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fast_park_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fast_park_container, new FastBuyedFragment()).commit();
        }
    }

    /**
     * Lets the fragment set the header text directly, through the head_title view.
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.head_title)).setText(title);
    }
}
