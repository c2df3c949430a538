/*
 * Binds BerthDetailsActivity2's single RecyclerView field to the ptr_berth_detail view, failing
 * with the quoted description if the layout lacks it; unbind sets the field back to null.
 */
package com.lanlatro.epark.near.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class BerthDetailsActivity2$$ViewBinder<T extends BerthDetailsActivity2>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ptrBerthDetail = finder.castView(finder.findRequiredView(source, R.id.ptr_berth_detail, "field 'ptrBerthDetail'"), R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
    }

    @Override
    public void unbind(T target) {
        target.ptrBerthDetail = null;
    }

}
