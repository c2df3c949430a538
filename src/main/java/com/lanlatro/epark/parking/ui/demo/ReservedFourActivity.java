/*
 * Final screen of the demo reservation flow. Tapping its image or the title-bar back button takes
 * the user back and raises the static reserved flag.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedFourActivity extends BasisActivity implements View.OnClickListener {
    /**
     * This is a static field, so its value outlives this screen and can be read by any class. This
     * class sets it to true and never sets it back to false.
     */
    public static boolean reserved = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_four;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // onClick handles back_btn, but back_btn is not registered in this class, so its clicks
        // arrive through the listener passed to TitleBarHelper here.
        TitleBarHelper.initTitleBar("预定车位", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button falls through into the image case, so both ways out set the flag.
            case R.id.back_btn:
            case R.id.iv_reserved_one:
                ActivityNavigator.goBack(activity);
                reserved = true;
                break;
            default:
                break;
        }
    }
}
