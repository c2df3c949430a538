/*
 * Entry screen of the demo reservation flow. It makes the image and the search view click targets,
 * and routes each one to a different screen; the title-bar back button just finishes it.
 */
package com.lanlatro.epark.parking.ui.demo;

import android.view.View;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

public class ReservedStopOneActivity extends BasisActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_one;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // onClick handles back_btn, but back_btn is not registered here, so its clicks come
        // through the listener handed to TitleBarHelper.
        TitleBarHelper.initTitleBar("预定车位", this, this);
        findViewById(R.id.iv_reserved_one).setOnClickListener(this);
        findViewById(R.id.reserved_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.iv_reserved_one:
                // The image goes straight to ReservedThreeActivity. The search view goes to
                // ReservedTwoActivity first, and that screen's image then leads to
                // ReservedThreeActivity.
                ActivityNavigator.startActivity(activity, ReservedThreeActivity.class);
                break;
            case R.id.reserved_search:
                ActivityNavigator.startActivity(activity, ReservedTwoActivity.class);
                break;
            default:
                break;
        }
    }
}
