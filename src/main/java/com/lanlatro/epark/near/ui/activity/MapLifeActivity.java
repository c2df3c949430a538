/*
 * Hosts MapLifeFragment full screen under the title "服务". initView hides the bound title view and
 * sets a header whose right item reads "搜索". It then adds the fragment to the fl_scan container in
 * a single transaction. The back button finishes the activity through onClick.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 功能: 服务界面
 */
public class MapLifeActivity extends BasisActivity implements View.OnClickListener {

    @Bind(R.id.head_right_tv) TextView headRightTv;//标题右侧text
    @Bind(R.id.ll_title) View title;
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction opened in initFragments. showMapLifeFragment queues onto it, so the
     * transaction must be begun before that call and committed after it.
     */
    private FragmentTransaction fragmentTransaction;
    private MapLifeFragment mapLifeFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        title.setVisibility(View.GONE);
        TitleBarHelper.initTitle("服务",this,this);
        // Passing nulls clears any drawables, so the right header item shows as plain text.
        headRightTv.setCompoundDrawables(null,null,null,null);
        headRightTv.setText("搜索");
        headRightTv.setVisibility(View.VISIBLE);
        headRightTv.setOnClickListener(this);
        initFragments();

    }
    /**
     * 初始化fragment
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        showMapLifeFragment();
        fragmentTransaction.commit();
    }
    /**
     * On the first call this creates the fragment and adds it under tag "scan_fragment". Once it
     * exists, it is shown instead of being added a second time.
     */
    private void showMapLifeFragment() {
        if (mapLifeFragment == null) {
            mapLifeFragment = new MapLifeFragment();
            fragmentTransaction.add(R.id.fl_scan, mapLifeFragment, "scan_fragment");
        } else {
            fragmentTransaction.show(mapLifeFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
