/*
 * Drives a resend button with a self-reposting Runnable on the main looper. start resets the count
 * and runs the first tick at once, each tick shows the remaining seconds and posts the next one a
 * second later, and the final tick re-enables the button.
 */
package com.lanlatro.epark.publics.helper.mvp.countdown;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 获取验证码倒计时：start() 后按钮停用 60 秒，按秒显示剩余时间，结束后可再次获取。
 */
public class CodeCountdownHelper {
    private static final int SECONDS = 60;

    private final Activity activity;
    private final String countingFormat;
    private final String againText;
    private final TextView button;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean counting;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Once the activity is finishing, no further tick is posted and counting keeps its
            // value.
            if (activity.isFinishing()) return;
            // Ticks show 60 down to 1, so the button is enabled again about 60 seconds after
            // start.
            if (left > 0) {
                button.setEnabled(false);
                button.setText(String.format(countingFormat, left));
                left--;
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
                button.setEnabled(true);
                button.setText(againText);
            }
        }
    };

    /**
     * @param countingFormat text while counting, with %d for the seconds left; null: "%d秒后重新获取"
     * @param againText      text when the count ends; null: "重新获取"
     */
    public CodeCountdownHelper(Activity activity, String countingFormat, String againText, TextView button) {
        this.activity = activity;
        this.countingFormat = countingFormat == null ? "%d秒后重新获取" : countingFormat;
        this.againText = againText == null ? "重新获取" : againText;
        this.button = button;
    }

    public void start() {
        // Removing a pending tick first stops a restart from running two chains at once.
        handler.removeCallbacks(tick);
        counting = true;
        left = SECONDS;
        tick.run();
    }

    public boolean isCounting() {
        return counting;
    }

    public void cancel() {
        // The button keeps whatever text and enabled state the last tick set.
        handler.removeCallbacks(tick);
        counting = false;
    }
}
