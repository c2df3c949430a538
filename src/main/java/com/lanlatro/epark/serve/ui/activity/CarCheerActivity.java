/*
 * A screen that shows layout activity_car_cheer with a fixed title set by TitleBarHelper. The
 * three header views are bound into the fields below by CarCheerActivity$$ViewBinder. Click
 * handling covers only the back button, which finishes the activity.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

public class CarCheerActivity extends BasisActivity implements View.OnClickListener {
    /**
     * The fields are package-private because the binder in this package assigns them directly.
     */
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.head_parknear_search)
    ImageButton headParknearSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_cheer;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initHeader() {
        // The activity is passed as both trailing arguments; it implements View.OnClickListener,
        // so it can serve as the click handler.
        TitleBarHelper.initTitle("油卡充值",this,this);
    }


    @Override
    public void onClick(View view) {
        // Ids other than back_btn fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
