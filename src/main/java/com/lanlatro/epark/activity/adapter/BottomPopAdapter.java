/*
 * Binds each string of a list to a row of a bottom pop-up menu. Each row gets a white background
 * and text in the top colour, except the final row, whose text is gray.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class BottomPopAdapter extends ListDataAdapter<String> {


    public BottomPopAdapter(Context context, List<String> list) {
        super(context, list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_pop_view;
    }


    @Override
    public void convert(ViewHolder2 holder, String s) {
        holder.getConvertView();

        holder.getView(R.id.item_transparent_tx);
        TextView itemText = holder.getView(R.id.item_bottom_pop_tx);
        itemText.setBackgroundResource(R.color.white);
        // The last item is drawn in gray
        if (data.size()-1 == currentPosition) {
            // Compares the position being bound with the last index, so with three items only
            // position 2 takes gray3.
            itemText.setTextColor(context.getResources().getColor(R.color.gray3));
        }else{
            // Every other row sets top_color explicitly, which also replaces a gray left on a view
            // if that view is used again.
            itemText.setTextColor(context.getResources().getColor(R.color.top_color));
        }
        holder.setText(R.id.item_bottom_pop_tx,s);
    }
}
