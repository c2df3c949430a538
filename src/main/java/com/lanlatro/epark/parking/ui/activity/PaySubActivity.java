package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.parking.presenter.ParkingPayPresenter;

/**
 * 代人缴费的支付页：与 PayActivity 相同（同一布局与绑定）。
 */
public class PaySubActivity extends PayActivity<ParkingPayPresenter> {
}
