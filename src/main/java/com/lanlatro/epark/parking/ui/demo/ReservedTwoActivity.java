/*
 * Demo reservation screen opened from the search view of ReservedStopOneActivity. Tapping its
 * image forwards to ReservedThreeActivity, and the back button finishes it.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedTwoActivity extends BasisActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_two;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("预定车位", this, this);
        // This uses the same iv_reserved_one id as the other demo screens, so the id must also
        // exist in activity_reserved_two or findViewById returns null here.
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                ActivityNavigator.startActivity(activity, ReservedThreeActivity.class);
                break;
            default:
                break;
        }
    }
}
