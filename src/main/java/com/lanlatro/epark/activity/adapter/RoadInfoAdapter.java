/*
 * Lists road sections with their vacant berth counts, padding single-digit counts and colouring
 * the count orange when it ends up one character long. Each getView inflates a fresh row, so no
 * colour carries over between rows, and the holder tag is only set, never read back.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.yanan.R;

import java.util.List;

public class RoadInfoAdapter extends BaseAdapter {
	Context context = null;
	List<RoadInfo> roadInfos = null;
	public RoadInfoAdapter(Context context,List<RoadInfo> roadInfos) {
		this.context=context;
		this.roadInfos=roadInfos;
	}

	@Override
	public int getCount() {
		return roadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return roadInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return  position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=new ViewHolder();
		convertView=LayoutInflater.from(context).inflate(R.layout.item_benthsearch, null);
		holder.nameText=convertView.findViewById(R.id.benth_text);
		holder.countText=convertView.findViewById(R.id.benth_counts);
		convertView.setTag(holder);
		
		holder.nameText.setText(roadInfos.get(position).SectionName);
		// After formatting, only "0" is one character long, since 1 to 9 become two digits. The
		// orange therefore applies to zero, null or empty counts.
		if(formatCount(roadInfos.get(position).BerthVacant).length()==1){
			holder.countText.setTextColor(Color.parseColor("#ef7c46"));
		}
		holder.countText.setText(formatCount(roadInfos.get(position).BerthVacant)); 
		return convertView;
	}
	
	// Pads counts 1-9 with a leading zero; null or empty becomes "0"
	public static String formatCount(String formatStr){
		if(formatStr==null || formatStr.equals("")){
			formatStr = "0";
		}else{
			// Throws NumberFormatException for any text that isn't an integer, such as "abc".
			int formatInt = Integer.parseInt(formatStr);
			// For example, "7" becomes "07", while "0", "10" and "-3" are returned unchanged.
			if(10>formatInt && formatInt>0){
				formatStr="0"+formatInt;
			}
		}
		return formatStr;
	}
	static class ViewHolder{
		TextView nameText;
		TextView countText;
		
	}
}
