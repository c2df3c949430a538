/*
 * Supplies a 40-cell grid of province abbreviation keys for plate entry: 31 province cells, 8
 * invisible spacers and a final delete key. Taps on province and delete cells go through this
 * adapter's onClick to a single registered CityClickListener. That listener receives the tapped
 * view itself and must tell the keys apart from it. Each getView call inflates a new cell, so
 * convertView is never reused.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

public class CityPickerAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private String selectedProvince = "京";
	private String[] provinces={ "京","沪","浙","苏","粤","鲁","晋", "冀",  "豫",  "川", "渝", "辽",   "吉","黑","皖","鄂",  "湘",  "赣",   "闽","陕",  "甘", "宁",  "蒙", "津",  "贵",  "云",   "桂",  "琼", "青", "新", "藏"};
	public CityPickerAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The 31 provinces plus 9 extra cells (8 spacers and 1 delete key) make 40 in total.
		return provinces.length+9;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a province, so callers can't read the
		// abbreviation through getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Province cells first, then invisible filler cells, then the delete key
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Positions 0 to 30 index the 31-entry province array directly, so the array and these
		// bounds must change together.
		if(position<=30){
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			textView.setText(provinces[position]);
			textView.setGravity(Gravity.CENTER);
			textView.setClickable(true);
			textView.setOnClickListener(this);

		}else if(position>30 && position <39 ){
			// Spacers at positions 31 to 38 get no listener, so tapping them does nothing.
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			textView.setBackgroundResource(R.color.transparent);
			textView.setVisibility(View.INVISIBLE);
		}else{
			// Only position 39 lands here; it shows the delete image with no text.
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			textView.setBackgroundResource(R.drawable.parking_bind_delete);
			textView.setClickable(true);
			textView.setOnClickListener(this);
		}
		
		return textView;
	}

	private CityClickListener listener;
	
	public void setListener(CityClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Taps made before setListener is called are dropped.
		if(listener != null){
			listener.onCityClick(v);
		}
		
	}

	
	public interface CityClickListener{
		void onCityClick(View view);
	}
}
