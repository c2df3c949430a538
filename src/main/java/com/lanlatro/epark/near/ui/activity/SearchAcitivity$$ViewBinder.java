/*
 * Fills the seven bound view fields of SearchAcitivity from the given source by resource id, and
 * sets them all back to null on unbind.
 */
package com.lanlatro.epark.near.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

/**
 * The type parameter lets the same binder fill subclasses of SearchAcitivity.
 */
public class SearchAcitivity$$ViewBinder<T extends SearchAcitivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent.
        // search_none_data_iv and btnBack stay plain View. The other fields go through castView to
        // their declared types.
        target.search_none_data_iv = finder.findRequiredView(source, R.id.search_none_data_iv, "field 'search_none_data_iv'");
        target.pb_search_loadding = finder.castView(finder.findRequiredView(source, R.id.pb_search_loadding, "field 'pb_search_loadding'"), R.id.pb_search_loadding, "field 'pb_search_loadding'");
        target.mBtnClearSearchText = finder.castView(finder.findRequiredView(source, R.id.btn_clear_search_text, "field 'mBtnClearSearchText'"), R.id.btn_clear_search_text, "field 'mBtnClearSearchText'");
        target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
        target.baseListView = finder.castView(finder.findRequiredView(source, R.id.lv_search, "field 'baseListView'"), R.id.lv_search, "field 'baseListView'");
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.llay_public_swipe, "field 'mSwipeLayout'"), R.id.llay_public_swipe, "field 'mSwipeLayout'");
        target.btnBack = finder.findRequiredView(source, R.id.back_btn, "field 'btnBack'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references means the target no longer holds the views after unbinding.
        target.search_none_data_iv = null;
        target.pb_search_loadding = null;
        target.mBtnClearSearchText = null;
        target.mEtSearch = null;
        target.baseListView = null;
        target.mSwipeLayout = null;
        target.btnBack = null;
    }
}
