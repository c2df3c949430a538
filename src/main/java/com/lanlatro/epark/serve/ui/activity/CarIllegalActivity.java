/*
 * A screen showing layout activity_car_illegal whose title bar is set up with an empty title. The
 * head_add button is made visible after the helper runs. Only back-button clicks are handled, and
 * they finish the activity.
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

public class CarIllegalActivity extends BasisActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    /**
     * Bound by CarIllegalActivity$$ViewBinder; it must be bound before initHeader runs, because
     * that method dereferences it.
     */
    @Bind(R.id.head_add)
    ImageButton head_add;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_illegal;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initHeader() {
        TitleBarHelper.initTitle("",this,this);
        // Set after initTitle, so this visibility is what remains in effect on screen.
        head_add.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only back_btn is matched; clicks on head_add reach no case and do nothing.
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
