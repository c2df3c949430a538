/*
 * Hosts the main tabs. Checking a radio button shows that tab's fragment, creating it on first use
 * under its tag. The previous fragment is hidden, not removed, so each tab keeps its state. Back
 * must be pressed twice within two seconds to leave the app.
 */
package com.lanlatro.epark.main.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.main.ui.fragment.ParkingFragment;
import com.lanlatro.epark.main.ui.fragment.PersonalFragment;
import com.lanlatro.epark.parking.ui.fragment.ParkRecordFragment;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 主界面：底部标签切换首页等页面；连按两次返回退出应用。
 */
public class MainActivity extends BasisActivity implements RadioGroup.OnCheckedChangeListener {
    /** 主界面缓存的数据；登录后清空。 */
    public static Object cachedData;

    /**
     * Milliseconds allowed between the two back presses.
     */
    private static final long EXIT_INTERVAL = 2000;
    private long lastBackTime;
    /**
     * The fragment shown now; it is hidden before the next one is shown.
     */
    private Fragment current;
    private String currentTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        RadioGroup tabs = findViewById(R.id.rg_main_tab);
        tabs.setOnCheckedChangeListener(this);
        // Checking home here fires onCheckedChanged, which shows the first tab.
        tabs.check(R.id.rb_main_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_main_home) {
            showFragment("home");
        } else if (checkedId == R.id.rb_main_mine) {
            showFragment("mine");
        } else if (checkedId == R.id.rb_main_near) {
            showFragment("near");
        } else if (checkedId == R.id.rb_main_record) {
            showFragment("record");
        }
    }

    private Fragment createFragment(String tag) {
        if ("mine".equals(tag)) return new PersonalFragment();
        if ("near".equals(tag)) return new ParkNearViewFragment();
        if ("record".equals(tag)) return new ParkRecordFragment();
        // The home tab, and any tag not listed above, gets ParkingFragment.
        return new ParkingFragment();
    }

    private void showFragment(String tag) {
        // RadioGroup.check reports the same tab twice.
        if (tag.equals(currentTag)) return;
        currentTag = tag;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null && current != fragment) ft.hide(current);
        if (fragment == null) {
            fragment = createFragment(tag);
            ft.add(R.id.fl_main_container, fragment, tag);
        } else {
            ft.show(fragment);
        }
        // Allowing state loss keeps a tab switch made after the state is saved from throwing; such
        // a change may then be lost.
        ft.commitAllowingStateLoss();
        current = fragment;
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Example: a press at time t shows the hint, and a second press at t+1500 ms exits. A
        // second press at t+2500 ms only shows the hint again and restarts the window.
        if (lastBackTime == 0 || now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            showToast("再按一次退出程序");
        } else {
            ParkApplication.getInstance().exitApp(this);
        }
    }
}
