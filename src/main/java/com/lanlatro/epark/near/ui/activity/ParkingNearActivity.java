/*
 * Hosts the nearby-parking fragment in the container layout. initView opens one transaction, lets
 * initFragment fill it, and then commits it. initFragment writes into the shared
 * fragmentTransaction field, so it must run after beginTransaction and before commit. On a fresh
 * start it adds a ParkNearViewFragmentSub tagged "near"; otherwise it shows the existing one.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

public class ParkingNearActivity extends BasisActivity implements View.OnClickListener {

    private FragmentManager fragmentManager = getSupportFragmentManager();
    private ParkNearViewFragment nearFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    public int getLayoutId() {

        return R.layout.activity_recharge_container;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        fragmentTransaction = fragmentManager.beginTransaction();
        initFragment();
        fragmentTransaction.commit();
    }

    private void initFragment() {

        // A fragment restored after recreation is found by its tag "near" and shown; only when
        // there is none is a new one added with that tag.
        nearFragment = (ParkNearViewFragment) fragmentManager.findFragmentByTag("near");
        if (nearFragment == null) {
            nearFragment = new ParkNearViewFragmentSub();
            fragmentTransaction.add(R.id.rl_recharge_container, nearFragment, "near");
        } else {
            fragmentTransaction.show(nearFragment);
        }
    }

    /**
     * Only the back_btn id is handled, and it closes the screen. Clicks from views with any other
     * id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
