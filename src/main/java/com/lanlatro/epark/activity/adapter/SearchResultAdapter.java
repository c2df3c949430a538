/*
 * Binds search results to rows showing the place name with the last search keyword highlighted, a
 * formatted distance and the address. The keyword is read from a static field of the search
 * activity each time a row binds, so rows drawn after it changes pick up the new keyword.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;

import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.near.ui.activity.SearchAcitivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class SearchResultAdapter extends ListDataAdapter<SearchResultEntity> {

    public SearchResultAdapter(Context context, List<SearchResultEntity> list) {
        super(context, list);
    }

    @Override
    public void convert(ViewHolder2 holder, SearchResultEntity searchResultEntity) {
        String distanceStr;
        // Above 1000 the value is divided by 1000 and shown in km, e.g. 2345 gives "2.345" before
        // formatDecimal. Otherwise the raw value is shown with "m".
        if(searchResultEntity.distance>1000.0){
            distanceStr=""+(searchResultEntity.distance/1000.0);
            distanceStr=MoneyUtils.formatDecimal(distanceStr) + "km";
        } else {
            distanceStr=""+searchResultEntity.distance;
            distanceStr=MoneyUtils.formatDecimal(distanceStr) + "m";
        }
        // Each setter returns the holder, which lets the three bindings chain.
        holder
                .setHighlightText(R.id.tv_parkname,searchResultEntity.ploname, SearchAcitivity.lastKeyword, Color.parseColor("#fa6544"))
                .setText(R.id.tv_distance,distanceStr)
                .setText(R.id.tv_parkaddress,searchResultEntity.address);
        // Logs the keyword on every row bind.
        ToastUtil.log("lastSearch====="+ SearchAcitivity.lastKeyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_result;
    }
}
