/*
 * Shows one area's paid records as a flat list in which month header entities and record entities
 * appear in the order the list holds them. Two delegates split the rows by isMonthGroup. Headers
 * use item_invoice_month and show monthdesc. Records use item_invoice_record and show a check box,
 * park, pay time and amount. The check box only mirrors the entity's isSelect flag. Flipping that
 * flag and refreshing the row are left to the code that owns the list.
 */
package com.lanlatro.epark.mine.adapter;

import android.app.Activity;
import android.widget.CheckBox;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 一个区域的已支付记录：月份分组头，其下每条记录带选中框（点整行切换）。
 */
public class ElectronicInvoiceAreaAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {

    public ElectronicInvoiceAreaAdapter(Activity activity, List<ResElectronicInvoiceEntity> data) {
        super(activity, data);
        addItemViewDelegate(new ItemViewDelegate<ResElectronicInvoiceEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_invoice_month;
            }

            @Override
            public boolean isForViewType(ResElectronicInvoiceEntity item, int position) {
                // Exactly one of the two delegates claims each item, because this test and the
                // record delegate's test are negations of each other.
                return item.isMonthGroup();
            }

            @Override
            public void convert(ViewHolder holder, ResElectronicInvoiceEntity group, int position) {
                holder.setText(R.id.tx_invoice_month, group.monthdesc);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ResElectronicInvoiceEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_invoice_record;
            }

            @Override
            public boolean isForViewType(ResElectronicInvoiceEntity item, int position) {
                return !item.isMonthGroup();
            }

            // Rows are recycled, so the check state is set from isSelect on every bind. Otherwise
            // a reused view would keep the previous record's tick.
            @Override
            public void convert(ViewHolder holder, ResElectronicInvoiceEntity record, int position) {
                ((CheckBox) holder.getView(R.id.cb_invoice_record)).setChecked(record.isSelect());
                holder.setText(R.id.tx_invoice_park, record.parkname);
                holder.setText(R.id.tx_invoice_time, record.paytime);
                // The actualpay string goes through MoneyUtils.formatMoney, and the 元 unit is
                // appended to its output.
                holder.setText(R.id.tx_invoice_money, MoneyUtils.formatMoney(record.actualpay) + "元");
            }
        });
    }
}
