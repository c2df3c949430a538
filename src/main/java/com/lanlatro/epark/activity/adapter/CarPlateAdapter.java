/*
 * Shows each bound plate record's number in a plate-styled text view and picks one of two box
 * backgrounds from the record's carnumtype field.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class CarPlateAdapter extends ListDataAdapter<ResCarPlate> {

    public CarPlateAdapter(Context context, List<ResCarPlate> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_plate_new;
    }

    @Override
    public void convert(ViewHolder2 holder, ResCarPlate carPlate) {
        int i = 0;
        int len = carPlate.PlateNumber.length();
        String str = "";
        // Copies the plate number one character at a time, appending an empty string at each step,
        // so the result equals PlateNumber. For example, a 7-character plate takes 7 loop turns,
        // and a null PlateNumber fails at length().
        while (i < len) {
            str=str.concat(carPlate.PlateNumber.substring(i,i+1)).concat("");
            i++;
        }
        holder.setText(R.id.tv_car_plate,str);
        // Only the exact string "1" selects the plate_8 box; null or any other value falls to
        // plate_7.
        if("1".equals(carPlate.carnumtype))
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_8);
        else
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_7);
    }
}
