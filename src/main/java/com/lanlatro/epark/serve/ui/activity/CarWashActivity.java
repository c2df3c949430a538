/*
 * A screen showing layout activity_car_wash with a fixed title set by TitleBarHelper and a visible
 * right-hand search button. The header fields are assigned by CarWashActivity$$ViewBinder. Only
 * back-button clicks are handled, and they finish the activity.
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

public class CarWashActivity extends BasisActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    /**
     * Must be bound before initHeader runs, because that method calls setVisibility on it.
     */
    @Bind(R.id.head_right_search)
    ImageButton headRightSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initHeader() {
        TitleBarHelper.initTitle("洗车",this,this);
        // Shown after initTitle, so the helper's setup cannot hide it again.
        headRightSearch.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // Only back_btn is matched; search-button clicks fall through without effect.
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
