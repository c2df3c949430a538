/*
 * Lays out discount tags left to right, starting a new row when the next tag would pass the
 * available width. setDiscounts replaces all tags; onMeasure and onLayout apply the same wrapping
 * rule, so the two loops must change together or tags land outside the measured area.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.pub.yanan.R;

import java.util.List;

/**
 * 优惠标签，一行放不下时换行
 */
public class BenthFlowLayout extends ViewGroup {
    private static final int GAP = 12;

    public BenthFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiscounts(Context context, List<RoadDataModel.DataEntity.DiscountInfo> discounts) {
        // Clearing first keeps repeated calls from stacking duplicate tags; a null list throws.
        removeAllViews();
        for (RoadDataModel.DataEntity.DiscountInfo d : discounts) {
            TextView tag = new TextView(context);
            tag.setText(d.discountdesc);
            tag.setTextColor(getResources().getColor(R.color.yellow_fee));
            // Padding is in raw pixels, not dp.
            tag.setPadding(GAP, GAP / 2, GAP, GAP / 2);
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the row never wraps.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps a tag wider than the row on a row of its own instead of leaving an empty
            // row. With width 300 and tags 120 wide, the first two sit at 0 and 132, then 264 +
            // 120 > 300 wraps the third.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            // widest includes the gap after the row's last tag.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
