/*
 * Third demo reservation screen. Tapping its image opens ReservedFourActivity, and the title-bar
 * back button finishes this screen.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedThreeActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_three;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // onClick handles back_btn, but back_btn is not registered here, so its clicks must come
        // through the listener passed to TitleBarHelper.
        TitleBarHelper.initTitleBar("预定车位", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                // Of ReservedStopOneActivity, ReservedTwoActivity and this class, only this screen
                // opens ReservedFourActivity. It is reached both from ReservedStopOneActivity's
                // image and from ReservedTwoActivity.
                ActivityNavigator.startActivity(activity, ReservedFourActivity.class);
                break;
            default:
                break;
        }
    }
}
