/*
 * Lists nearby parking places, showing for each entry its name, a type label with a formatted
 * distance, and a count. Rows are recycled through a ViewHolder stored as the view's tag, so each
 * row looks up its views only once, when it is inflated.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class NearParkAdapter extends BaseAdapter {

	private Context context;
	private List<ParkingData.DataEntity> parks;
	public NearParkAdapter(Context context, List<ParkingData.DataEntity> parks) {
		this.context = context;
		this.parks = parks;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to bind one.
		return parks == null ? 0 : parks.size();
	}

	@Override
	public Object getItem(int position) {
		return parks == null ? null : parks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its views; a recycled row reads the cached holder
		// from its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_near_park, null);
			holder.addressView = convertView.findViewById(R.id.address_detail_tv);
			holder.distanceView = convertView.findViewById(R.id.distance_tv);
			holder.emptyCountView = convertView.findViewById(R.id.park_empty_count_tv);
            holder.tipsView =convertView.findViewById(R.id.near_park_benth_total_tips);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		String distanceStr;
        ParkingData.DataEntity entity = parks.get(position);
        // Distances above 1000 are shown in km, e.g. 1500 becomes "1.5" before
        // MoneyUtils.formatDecimal and "km". Exactly 1000 stays in metres and shows as "m".
        if(entity.getDistance()>1000.0){
            distanceStr=""+(entity.getDistance()/1000.0);
            distanceStr = MoneyUtils.formatDecimal(distanceStr) + "km";
        } else {
            distanceStr=  ""+entity.getDistance();
            distanceStr=MoneyUtils.formatDecimal(distanceStr) + "m";
        }
		if(entity != null){
			holder.addressView.setText(entity.getName());
			// Systype 1, 2 and 3 put the parking lot, roadside and charging pile labels before the
			// distance. Any other value leaves the distance text as it was, which on a recycled
			// row is the previous entry's text.
			if(entity.getSystype() == 1){
				holder.distanceView.setText("停车场 · ".concat(distanceStr));
			} else if (entity.getSystype() == 2) {
				holder.distanceView.setText("路边 · ".concat(distanceStr));
			}else if (entity.getSystype() == 3) {
				holder.distanceView.setText("充电桩 · ".concat(distanceStr));
			}

			// The count shown is the entry's rest value.
			holder.emptyCountView.setText(entity.getRest());
			// Region-specific variant that shows the total count instead of vacancies
			if("株洲".equals("延安")){
				holder.emptyCountView.setText(entity.getTotal());
				holder.tipsView.setText("总数");
			}
		}
				
		return convertView;
	}
	
	/**
	 * Holds the four text views of one row so that rebinding skips findViewById.
	 */
	class ViewHolder{
		public TextView addressView;
		public TextView distanceView;
		public TextView emptyCountView;
        public TextView tipsView;
		
	}

}
