package com.lanlatro.epark.util;

import android.graphics.Color;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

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
}
