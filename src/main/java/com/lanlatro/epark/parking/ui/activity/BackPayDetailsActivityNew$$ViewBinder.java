/*
 * Binds the views of the unpaid-parking detail screen to fields of its activity and releases them
 * again. bind looks up each view by resource id in the given source. For fields typed more
 * narrowly than View, it also casts the view to the field's type. The quoted field name is the
 * text used in the error if a view is missing or has the wrong type. unbind sets all fourteen
 * fields back to null so the activity stops holding references to the layout.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class BackPayDetailsActivityNew$$ViewBinder<T extends BackPayDetailsActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at once when the id is absent, so every id here must exist in the
        // inflated layout before the activity can open.
        target.backdeplace = finder.castView(finder.findRequiredView(source, R.id.backde_place, "field 'backdeplace'"), R.id.backde_place, "field 'backdeplace'");
        target.backdecode = finder.castView(finder.findRequiredView(source, R.id.backde_code, "field 'backdecode'"), R.id.backde_code, "field 'backdecode'");
        target.backdetime = finder.castView(finder.findRequiredView(source, R.id.backde_time, "field 'backdetime'"), R.id.backde_time, "field 'backdetime'");
        target.backdeprice = finder.castView(finder.findRequiredView(source, R.id.backde_price, "field 'backdeprice'"), R.id.backde_price, "field 'backdeprice'");
        target.backdetext = finder.castView(finder.findRequiredView(source, R.id.backde_text, "field 'backdetext'"), R.id.backde_text, "field 'backdetext'");
        target.backdestop = finder.castView(finder.findRequiredView(source, R.id.backdetail_stop, "field 'backdestop'"), R.id.backdetail_stop, "field 'backdestop'");
        target.backdesupe = finder.castView(finder.findRequiredView(source, R.id.backdetail_supe, "field 'backdesupe'"), R.id.backdetail_supe, "field 'backdesupe'");
        target.viewNoData = finder.castView(finder.findRequiredView(source, R.id.view_no_backs, "field 'viewNoData'"), R.id.view_no_backs, "field 'viewNoData'");
        // viewHasBacks and viewLayoutDiscount are declared as plain View, so they skip the
        // castView step.
        target.viewHasBacks = finder.findRequiredView(source, R.id.view_has_backs, "field 'viewHasBacks'");
        target.txDiscount = finder.castView(finder.findRequiredView(source, R.id.txline_discount_tips, "field 'txDiscount'"), R.id.txline_discount_tips, "field 'txDiscount'");
        target.viewLayoutDiscount = finder.findRequiredView(source, R.id.layout_discount_panel, "field 'viewLayoutDiscount'");
        target.txParkingFares = finder.castView(finder.findRequiredView(source, R.id.tx_parking_fares, "field 'txParkingFares'"), R.id.tx_parking_fares, "field 'txParkingFares'");
        target.txDiscountPrice = finder.castView(finder.findRequiredView(source, R.id.tx_discount_price, "field 'txDiscountPrice'"), R.id.tx_discount_price, "field 'txDiscountPrice'");
        target.txDiscountRate = finder.castView(finder.findRequiredView(source, R.id.tx_discount_rate, "field 'txDiscountRate'"), R.id.tx_discount_rate, "field 'txDiscountRate'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind sets them; a field added to bind must also be
        // cleared here, or its view stays referenced.
        target.backdeplace = null;
        target.backdecode = null;
        target.backdetime = null;
        target.backdeprice = null;
        target.backdetext = null;
        target.backdestop = null;
        target.backdesupe = null;
        target.viewNoData = null;
        target.viewHasBacks = null;
        target.txDiscount = null;
        target.viewLayoutDiscount = null;
        target.txParkingFares = null;
        target.txDiscountPrice = null;
        target.txDiscountRate = null;
    }
}
