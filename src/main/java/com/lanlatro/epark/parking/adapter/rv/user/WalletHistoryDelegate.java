/*
 * Shows one wallet transaction as its date, a signed amount with the yuan sign, and a business
 * type name. bindHistory parses the numeric change type, formats the amount through formatAmount,
 * and writes the three texts with chained setText calls.
 */
package com.lanlatro.epark.parking.adapter.rv.user;

import android.text.TextUtils;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.DateUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class WalletHistoryDelegate implements ItemViewDelegate {

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindHistory(holder, (WalletHistoryEntity) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesEntry((WalletHistoryEntity) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_wallet_save_history;
    }

    public boolean matchesEntry(WalletHistoryEntity item, int position) {
        return true;
    }

    public void bindHistory(ViewHolder holder, WalletHistoryEntity entity, int position) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric changetype,
        // which aborts the bind for that entry.
        String type = describeChangeType(Integer.parseInt(entity.changetype));
        String amountStr = formatAmount(entity.changeamount);

        // setText returns the holder, which allows the chain. A null or empty changetypename is
        // shown as an empty string.
        holder.setText(R.id.tv_wallet_history_date, DateUtils.formatDateTime(entity.createtime))
                .setText(R.id.tv_money_amount, amountStr)
                .setText(R.id.tv_wallet_history_businesstype, TextUtils.isEmpty(entity.changetypename) ? "" : entity.changetypename);
    }

    /**
     * Maps codes 1 to 4 to labels that each end with a space; any other code returns "".
     */
    public String describeChangeType(int type) {
        String typeStr = "";
        switch (type) {
            case 1:
                typeStr = "充值 ";
                break;
            case 2:
                typeStr = "停车费 ";
                break;
            case 3:
                typeStr = "退费 ";
                break;
            case 4:
                typeStr = "返还 ";
                break;
            default:
                break;
        }
        return typeStr;
    }

    /**
     * Zero counts as positive, so 0.0 gives "+￥" followed by the formatted 0, while -12.5 gives
     * "-￥" followed by the formatted 12.5. Unboxing a null amount throws NullPointerException.
     */
    private String formatAmount(Double amount) {
        String amountStr;
        if (amount >= 0) {
            amountStr = "+".concat("￥").concat(AmountUtils.formatAmount(Math.abs(amount)));
        } else {
            amountStr = "-".concat("￥").concat(AmountUtils.formatAmount(Math.abs(amount)));
        }
        return amountStr;
    }
}
