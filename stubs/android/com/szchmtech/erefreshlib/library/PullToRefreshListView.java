// Stand-in for the pull-to-refresh library com.szchmtech.erefreshlib (not served): the pull-to-refresh
// box around a ListView. Like the library, it puts one header row (not clickable) at the top of the list,
// so list positions are one ahead of the adapter's.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        FrameLayout top = new FrameLayout(context);
        top.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // The library also adds a footer row once an adapter is set; this adds none, so the list
        // has one extra row, not two.
        list.addHeaderView(top, null, false);
        return list;
    }

    /** At the top when the first row below the header row shows whole. */
    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) return true;
        return list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
}
