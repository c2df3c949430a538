/*
 * Leaves a gap of the given height under each row of a RecyclerView and fills it with the bg_page
 * colour.
 */
package com.lanlatro.epark.view.decoration;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.pub.yanan.R;

/**
 * 竖直列表行下的分隔线。
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    /**
     * @param height 分隔线高度（像素）
     */
    public LinearDividerDecoration(Activity activity, int height) {
        this.height = height;
        paint.setColor(activity.getResources().getColor(R.color.bg_page));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the gap also follows the last row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children get a line, spanning between the parent's left and right padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // onDraw paints before the rows, so a row that overlaps the gap covers it.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
