package com.lanlatro.epark.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 标题栏与头部的显示帮助
 */
public class TitleBarHelper {

    /** The color with its alpha set to alpha (0..1). */
    public static int getAlphaColor(float alpha, int color) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Sets the title bar of the activity (include_title_bar): the title, and the back button's listener (finish when null). */
    public static void initTitle(String title, final Activity activity, View.OnClickListener listener) {
        TextView titleView = (TextView) activity.findViewById(R.id.head_title);
        if (titleView != null) titleView.setText(title);
        View back = activity.findViewById(R.id.back_btn);
        if (back == null) return;
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void setTitleBar(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }

    public static void setup(String title, Activity activity, View.OnClickListener listener) {
        initTitle(title, activity, listener);
    }
}
