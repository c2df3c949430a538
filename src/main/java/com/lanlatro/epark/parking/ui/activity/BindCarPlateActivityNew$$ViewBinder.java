/*
 * Binds the views of the car plate binding screen to fields of its activity and clears them again.
 * bind finds each id in the source and casts the view to the field's type where the field is
 * narrower than View. It fails with the quoted field name if an id is missing. unbind sets all
 * nine fields back to null.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class BindCarPlateActivityNew$$ViewBinder<T extends BindCarPlateActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // viewAddCarParent and viewListCarParent are plain View fields, so only these two skip
        // castView.
        target.viewAddCarParent = finder.findRequiredView(source, R.id.bind_car_add_view, "field 'viewAddCarParent'");
        // txPass is bound to the header's right text id, head_right_tv, which the activity reuses
        // as its skip button.
        target.txPass = finder.castView(finder.findRequiredView(source, R.id.head_right_tv, "field 'txPass'"), R.id.head_right_tv, "field 'txPass'");
        target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_add_car, "field 'btnSubmit'"), R.id.btn_add_car, "field 'btnSubmit'");
        target.viewListCarParent = finder.findRequiredView(source, R.id.view_bind_car_list, "field 'viewListCarParent'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.lv_bind_car_plate, "field 'listView'"), R.id.lv_bind_car_plate, "field 'listView'");
        target.viewAdd = finder.castView(finder.findRequiredView(source, R.id.view_car_list_add, "field 'viewAdd'"), R.id.view_car_list_add, "field 'viewAdd'");
        target.groupCarNumView = finder.castView(finder.findRequiredView(source, R.id.group_car_num, "field 'groupCarNumView'"), R.id.group_car_num, "field 'groupCarNumView'");
        target.backButton = finder.castView(finder.findRequiredView(source, R.id.back_btn, "field 'backButton'"), R.id.back_btn, "field 'backButton'");
        target.cbEnergy = finder.castView(finder.findRequiredView(source, R.id.item_cb_energy, "field 'cbEnergy'"), R.id.item_cb_energy, "field 'cbEnergy'");
    }

    @Override
    public void unbind(T target) {
        target.viewAddCarParent = null;
        target.txPass = null;
        target.btnSubmit = null;
        target.viewListCarParent = null;
        target.listView = null;
        target.viewAdd = null;
        target.groupCarNumView = null;
        target.backButton = null;
        target.cbEnergy = null;
    }
}
