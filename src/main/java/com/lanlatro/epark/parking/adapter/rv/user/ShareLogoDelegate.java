/*
 * Shows one share target as an icon and a name in the item_dialog_share layout. convert and
 * isForViewType cast the untyped item to ShareLogoInfo, and matchesLogo accepts every such item.
 */
package com.lanlatro.epark.parking.adapter.rv.user;

import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShareLogoDelegate implements ItemViewDelegate {


    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindLogo(holder, (ShareLogoInfo) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesLogo((ShareLogoInfo) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dialog_share;
    }

    public boolean matchesLogo(ShareLogoInfo item, int position) {
        return true;
    }

    public void bindLogo(ViewHolder holder, ShareLogoInfo info, int position) {
        // logo_icon is used as a drawable resource id and logo_name as the caption below it.
        holder.setImageResource(R.id.item_pop_share_img, info.logo_icon);
        holder.setText(R.id.item_pop_share_tx, info.logo_name);
    }

}
