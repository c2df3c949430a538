/*
 * Lists the user's coupons from CouponModel and returns the tapped one to the caller. Two lists
 * are filled in step, one with the coupons and one with their display texts, so a list position
 * maps straight to its coupon.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.model.CouponModel;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择优惠券：选中的一张作为 "INTENT_USE_COUPON_NOW" 交回。
 */
public class CouponSelectActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept in step with texts: item i of texts describes item i of coupons, which onItemClick
     * relies on.
     */
    private final List<ResCouponEntity> coupons = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Subscription loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_photo_selector;
    }

    @Override
    public void initView() {
        initTitleBar("选择优惠券");
        ListView list = findViewById(R.id.lv_photos);
        list.setEmptyView(findViewById(R.id.tx_photos_empty));
        // The adapter is backed by texts itself, so adding to texts and notifying is enough to
        // show the rows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        loading = new CouponModel().getCoupons()
                .compose(NetworkTransformers.<ResCouponList>transformer(true, this))
                .subscribe(new BaseSubscriber<ResCouponList>(this, this) {
                    @Override
                    protected void onSuccess(ResCouponList res) {
                        // A null list adds nothing, so the empty view stays on show.
                        if (res.data == null) return;
                        for (ResCouponEntity c : res.data) {
                            coupons.add(c);
                            // Each row reads as the name, then "-" and the formatted money, then
                            // "元".
                            texts.add(c.name + "  -" + MoneyUtils.formatMoney(c.money) + "元");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so that a late response no longer fills the list after the screen is
        // destroyed.
        if (loading != null) loading.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped coupon is returned under "INTENT_USE_COUPON_NOW"; leaving without a tap
        // returns no coupon.
        setResult(RESULT_OK, new Intent().putExtra("INTENT_USE_COUPON_NOW", coupons.get(position)));
        finish();
    }
}
