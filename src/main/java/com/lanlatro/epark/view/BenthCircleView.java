/*
 * Text view that draws a ring behind its centred text: a grey full circle and an arc whose sweep
 * is the share of free berths. setBerthCount stores the counts, sets the label and calls
 * invalidate so onDraw repaints with them.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 空闲/总泊位：一圈按空闲比例画出的弧，中间是"空闲 n/总数"
 */
public class BenthCircleView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int rest;
    private int total;

    public BenthCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** @param estimated true while the count is the list's, false once the server's is in */
    public void setBerthCount(int rest, int total, boolean estimated) {
        this.rest = rest;
        this.total = total;
        setText("空闲 " + rest + "/" + total);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 12f;
        paint.setStrokeWidth(stroke);
        // Subtracting one stroke keeps the ring inside the view, since half the stroke lies
        // outside the oval; a 120 px square gives stroke 10 and an oval from 5 to 115.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2e, 0xa0, 0x5a));
        // The arc starts at the top (−90°) and runs clockwise; 3 free of 12 gives 90°, and a total
        // of zero or less draws none.
        canvas.drawArc(oval, -90, total <= 0 ? 0 : 360f * rest / total, false, paint);
        // The parent draws the text last, so it sits on top of the rings.
        super.onDraw(canvas);
    }
}
