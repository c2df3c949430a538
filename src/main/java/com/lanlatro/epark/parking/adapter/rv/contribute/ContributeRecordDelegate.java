/*
 * Shows one contribution record as a row in the item_contribute_record layout. The adapter calls
 * convert and isForViewType with an untyped item, and each casts it to ResContributeRecord before
 * passing it on to the typed bindRecord and matchesRecord.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContributeRecordDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindRecord(holder, (ResContributeRecord) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesRecord((ResContributeRecord) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contribute_record;
    }

    /**
     * Returns true for every record at every position, so this delegate takes every row it is
     * asked about; an item that is not a ResContributeRecord fails in the cast before it reaches
     * here.
     */
    public boolean matchesRecord(ResContributeRecord item, int position) {
        return true;
    }

    public void bindRecord(ViewHolder holder, ResContributeRecord item, int position) {
        // Builds "section(berth)", for example section "A" and berth "12" give "A(12)";
        // String.concat throws if either field is null.
        holder.setText(R.id.tv_contribute_history_businesstype, "".concat(item.sectionname).concat("(").concat(item.berthcode).concat(")"));
        holder.setText(R.id.tv_contribute_history_date, item.applytime);
        holder.setText(R.id.tv_money_amount, MoneyUtils.formatMoney(item.price).concat("元"));
        // The top divider line shows only on the first row.
        holder.setVisible(R.id.item_contribute_line_1, position == 0);
    }
}
