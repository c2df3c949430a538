/*
 * Settings menu with two entries that share one click handler, which opens either the alarm screen
 * or the about screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 设置：闹钟提醒、关于我们。
 */
public class SetActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("设置", this, null);
        findViewById(R.id.tx_set_alarm).setOnClickListener(this);
        findViewById(R.id.tx_set_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the alarm entry opens AboutUsNewActivity, so a new entry wired to
        // this handler needs its own branch.
        Class<?> target = v.getId() == R.id.tx_set_alarm ? AlarmSetActivity.class : AboutUsNewActivity.class;
        startActivity(new Intent(this, target));
    }
}
