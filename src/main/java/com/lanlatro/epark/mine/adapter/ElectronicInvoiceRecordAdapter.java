/*
 * Lists invoices already applied for, one row per ResInvoiceDetailEntity in the
 * item_invoice_history layout, with one delegate that claims every item. Each row shows the title,
 * amount with record count, receiving email and application time. The tax code stays on the entity
 * but is not shown.
 */
package com.lanlatro.epark.mine.adapter;

import android.app.Activity;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 已申请的电子发票：抬头、金额与记录条数、接收邮箱、申请时间。
 */
public class ElectronicInvoiceRecordAdapter extends MultiItemTypeAdapter<ResInvoiceDetailEntity> {

    public ElectronicInvoiceRecordAdapter(Activity activity, List<ResInvoiceDetailEntity> data) {
        super(activity, data);
        addItemViewDelegate(new ItemViewDelegate<ResInvoiceDetailEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_invoice_history;
            }

            @Override
            public boolean isForViewType(ResInvoiceDetailEntity item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ResInvoiceDetailEntity invoice, int position) {
                holder.setText(R.id.tx_history_title, invoice.title);
                // Amount and count share one text view: with count 3 it reads as the formatted
                // money, then 元 · 3条记录.
                holder.setText(R.id.tx_history_money, MoneyUtils.formatMoney(invoice.money) + "元 · " + invoice.count + "条记录");
                holder.setText(R.id.tx_history_email, invoice.email);
                holder.setText(R.id.tx_history_time, invoice.applytime);
            }
        });
    }
}
