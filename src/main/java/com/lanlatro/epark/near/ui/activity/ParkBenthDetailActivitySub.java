/*
 * Detail screen variant whose cost-view hook only calls the parent's.
 */
package com.lanlatro.epark.near.ui.activity;

public class ParkBenthDetailActivitySub extends ParkBenthDetailActivity{

    @Override
    protected void onCostViewReady() {
        super.onCostViewReady();

    }
}
