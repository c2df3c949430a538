/*
 * Connects the detail activity's view fields to the views in its inflated layout and later
 * releases them. bind looks up each field's view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * The activity's code reads these fields, so bind has to run before any of it touches a view, and
 * nothing may read them after unbind.
 */
package com.lanlatro.epark.near.ui.activity;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yanan.R;

public class ParkBenthDetailActivity$$ViewBinder<T extends com.lanlatro.epark.near.ui.activity.ParkBenthDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the field text when the layout has no view
   * with that id. castView then converts the found view to the field's type, so a layout change
   * that swaps a view's class shows up here instead of later inside the activity. Renaming a field
   * or an id means changing both the lookup id and the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_benth_deaddress = finder.castView(finder.findRequiredView(source, R.id.tv_benth_deaddress, "field 'tv_benth_deaddress'"), R.id.tv_benth_deaddress, "field 'tv_benth_deaddress'");
    target.tv_benth_name = finder.castView(finder.findRequiredView(source, R.id.tv_benth_name, "field 'tv_benth_name'"), R.id.tv_benth_name, "field 'tv_benth_name'");
    target.iv_benth_pic = finder.castView(finder.findRequiredView(source, R.id.iv_benth_pic, "field 'iv_benth_pic'"), R.id.iv_benth_pic, "field 'iv_benth_pic'");
    target.ll_benth_delookmap = finder.castView(finder.findRequiredView(source, R.id.ll_benth_delookmap, "field 'll_benth_delookmap'"), R.id.ll_benth_delookmap, "field 'll_benth_delookmap'");
    target.ll_benth_destartnavegation = finder.castView(finder.findRequiredView(source, R.id.ll_benth_destartnavegation, "field 'll_benth_destartnavegation'"), R.id.ll_benth_destartnavegation, "field 'll_benth_destartnavegation'");
    target.tv_benth_vacantnum = finder.castView(finder.findRequiredView(source, R.id.tv_benth_vacantnum, "field 'tv_benth_vacantnum'"), R.id.tv_benth_vacantnum, "field 'tv_benth_vacantnum'");
    target.tv_benth_totalnum = finder.castView(finder.findRequiredView(source, R.id.tv_benth_totalnum, "field 'tv_benth_totalnum'"), R.id.tv_benth_totalnum, "field 'tv_benth_totalnum'");
    target.tv_current_pos = finder.castView(finder.findRequiredView(source, R.id.tv_current_pos, "field 'tv_current_pos'"), R.id.tv_current_pos, "field 'tv_current_pos'");
    target.tv_benth_no_data = finder.castView(finder.findRequiredView(source, R.id.tv_benth_no_data, "field 'tv_benth_no_data'"), R.id.tv_benth_no_data, "field 'tv_benth_no_data'");
    target.tv_benth_cost = finder.castView(finder.findRequiredView(source, R.id.tv_benth_cost, "field 'tv_benth_cost'"), R.id.tv_benth_cost, "field 'tv_benth_cost'");
    target.iv_person_userhead = finder.castView(finder.findRequiredView(source, R.id.iv_person_userhead, "field 'iv_person_userhead'"), R.id.iv_person_userhead, "field 'iv_person_userhead'");
    target.rl_park_condition = finder.castView(finder.findRequiredView(source, R.id.rl_park_condition, "field 'rl_park_condition'"), R.id.rl_park_condition, "field 'rl_park_condition'");
    target.ll_cost_seekbar = finder.castView(finder.findRequiredView(source, R.id.ll_cost_seekbar, "field 'll_cost_seekbar'"), R.id.ll_cost_seekbar, "field 'll_cost_seekbar'");
    target.mTvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_detail_distance, "field 'mTvDistance'"), R.id.tv_detail_distance, "field 'mTvDistance'");
    // No castView is needed here because the field is declared as a plain View.
    target.viewLine = finder.findRequiredView(source, R.id.line_discount, "field 'viewLine'");
    target.viewBenthFlow = finder.castView(finder.findRequiredView(source, R.id.benth_flow_layout, "field 'viewBenthFlow'"), R.id.benth_flow_layout, "field 'viewBenthFlow'");
    target.rl_head_image = finder.castView(finder.findRequiredView(source, R.id.rl_head_image, "field 'rl_head_image'"), R.id.rl_head_image, "field 'rl_head_image'");
    target.tx_pay_rule_tips = finder.castView(finder.findRequiredView(source, R.id.tx_pay_rule_tips, "field 'tx_pay_rule_tips'"), R.id.tx_pay_rule_tips, "field 'tx_pay_rule_tips'");
  }

  /**
   * Clears every reference set in bind, so the target no longer holds views from a layout it has
   * left; any field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tv_benth_deaddress = null;
    target.tv_benth_name = null;
    target.iv_benth_pic = null;
    target.ll_benth_delookmap = null;
    target.ll_benth_destartnavegation = null;
    target.tv_benth_vacantnum = null;
    target.tv_benth_totalnum = null;
    target.tv_current_pos = null;
    target.tv_benth_no_data = null;
    target.tv_benth_cost = null;
    target.iv_person_userhead = null;
    target.rl_park_condition = null;
    target.ll_cost_seekbar = null;
    target.mTvDistance = null;
    target.viewLine = null;
    target.viewBenthFlow = null;
    target.rl_head_image = null;
    target.tx_pay_rule_tips = null;
  }
}
