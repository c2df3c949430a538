/*
 * Scales the whole view with a two-finger pinch, multiplying the running scale by each step's
 * factor.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可用两指缩放（1 到 4 倍）的图片
 */
public class ZoomImageView extends ImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at 3, a factor of 1.5 gives 4.5, which is held at 4.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Touches count as consumed while a pinch runs; otherwise ImageView handles them.
        return detector.isInProgress() || super.onTouchEvent(event);
    }
}
