package com.lanlatro.epark.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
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

    /**
     * Shrinks the head view a little and back while the user types; a running animation is left to
     * finish. Returns the animator to pass in next time.
     */
    public static ValueAnimator animateHead(ValueAnimator animator, final View head) {
        if (head == null || (animator != null && animator.isRunning())) return animator;
        if (animator == null) {
            animator = ValueAnimator.ofFloat(1f, 0.9f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    float scale = (Float) a.getAnimatedValue();
                    head.setScaleX(scale);
                    head.setScaleY(scale);
                }
            });
        }
        animator.start();
        return animator;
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
