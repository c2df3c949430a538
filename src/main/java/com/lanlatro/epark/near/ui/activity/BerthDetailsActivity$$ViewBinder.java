/*
 * Wires BerthDetailsActivity's annotated view fields to the views of its inflated layout and
 * clears them again. For each field, bind asks the finder for the view with the matching resource
 * id inside source. findRequiredView fails with the quoted field description if the layout lacks
 * that id. unbind sets every field that bind filled back to null, so the activity stops referring
 * to those views.
 */
package com.lanlatro.epark.near.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class BerthDetailsActivity$$ViewBinder<T extends BerthDetailsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView casts the found view to the field's declared type, here RecyclerView. A view of
        // another class makes binding fail with the same field description.
        target.ptrBerthDetail = finder.castView(finder.findRequiredView(source, R.id.ptr_berth_detail, "field 'ptrBerthDetail'"), R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
        // llMonitor, benthTimeView and benthNav are plain View fields, so their views are assigned
        // without a cast.
        target.llMonitor = finder.findRequiredView(source, R.id.ll_monitor, "field 'llMonitor'");
        target.benth_deaddress = finder.castView(finder.findRequiredView(source, R.id.benth_deaddress, "field 'benth_deaddress'"), R.id.benth_deaddress, "field 'benth_deaddress'");
        target.benth_delookmap= finder.castView(finder.findRequiredView(source, R.id.benth_delookmap, "field 'benth_delookmap'"), R.id.benth_delookmap, "field 'benth_delookmap'");
        target.benth_destartnavegation= finder.castView(finder.findRequiredView(source, R.id.benth_destartnavegation, "field 'benth_destartnavegation'"), R.id.benth_destartnavegation, "field 'benth_destartnavegation'");
        target.viewBenthFlow = finder.castView(finder.findRequiredView(source, R.id.benth_flow_layout, "field 'viewBenthFlow'"), R.id.benth_flow_layout, "field 'viewBenthFlow'");
        target.benthTimeView = finder.findRequiredView(source, R.id.benth_time_view, "field 'benthTimeView'");
        target.benthNav = finder.findRequiredView(source, R.id.benth_nav, "field 'benthNav'");
        target.mTv_road_distance = finder.castView(finder.findRequiredView(source, R.id.tv_road_distance, "field 'mTv_road_distance'"), R.id.tv_road_distance, "field 'mTv_road_distance'");
        target.mLlContent= finder.castView(finder.findRequiredView(source, R.id.benth_content, "field 'mLlContent'"), R.id.benth_content, "field 'mLlContent'");
        target.circleBenth = finder.castView(finder.findRequiredView(source, R.id.benth_circle, "field 'circleBenth'"), R.id.benth_circle, "field 'circleBenth'");
    }

    @Override
    public void unbind(T target) {

        // The fields cleared here match the eleven assigned in bind, one for one.
        target.ptrBerthDetail = null;
        target.llMonitor = null;
        target.benth_deaddress = null;
        target.benth_delookmap = null;
        target.benth_destartnavegation = null;
        target.viewBenthFlow = null;
        target.benthTimeView = null;
        target.benthNav = null;
        target.mTv_road_distance = null;
        target.mLlContent = null;

        target.circleBenth = null;
    }

}
