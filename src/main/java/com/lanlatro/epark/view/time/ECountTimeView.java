/*
 * Formats a count of parked seconds as hours:minutes:seconds.
 */
package com.lanlatro.epark.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 停车计时：已停的秒数显示为 时:分:秒。
 */
public class ECountTimeView extends TextView {
    public ECountTimeView(Context context) {
        super(context);
    }

    public ECountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param endParkSpace 计时已结束，显示最后的时长
     * @param roadSide     路边按停车时长计费
     */
    public void updateTime(long seconds, boolean endParkSpace, boolean roadSide) {
        long s = Math.max(0, seconds);
        // Negative input shows 00:00:00, and hours are not wrapped: 3725 gives 01:02:05 and 90000
        // gives 25:00:00.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
