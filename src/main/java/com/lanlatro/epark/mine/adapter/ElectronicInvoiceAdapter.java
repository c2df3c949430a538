/*
 * Binds the areas that can be invoiced to a RecyclerView. A single delegate draws every row with
 * the item_invoice_area layout and the area's cantonname.
 */
package com.lanlatro.epark.mine.adapter;

import android.app.Activity;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 可开票的区域，一行一个。
 */
public class ElectronicInvoiceAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {

    public ElectronicInvoiceAdapter(Activity activity, List<ResElectronicInvoiceEntity> data) {
        super(activity, data);
        addItemViewDelegate(new ItemViewDelegate<ResElectronicInvoiceEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_invoice_area;
            }

            @Override
            public boolean isForViewType(ResElectronicInvoiceEntity item, int position) {
                // Every item matches, so no item is left without a layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ResElectronicInvoiceEntity area, int position) {
                // Only the name is bound, and a null cantonname shows as empty text.
                holder.setText(R.id.tx_invoice_area, area.cantonname);
            }
        });
    }
}
