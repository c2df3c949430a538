// Stand-in for the pull-to-refresh library com.szchmtech.erefreshlib (a PullToRefresh fork, not served):
// a vertical box holding the refreshable view between a header and a footer label. A pull past the
// start (refresh) or past the end (load more) of the content, or a call of setRefreshing(), starts a
// refresh and tells the listener; onRefreshComplete() ends it.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /** Sets the labels of the header (start), the footer (end) or both. */
    public class LoadingLayoutProxy {
        private final Label[] labels;

        LoadingLayoutProxy(Label... labels) {
            this.labels = labels;
        }

        public void setPullLabel(CharSequence text) {
            for (Label l : labels) l.pull = text;
        }

        public void setRefreshingLabel(CharSequence text) {
            for (Label l : labels) l.refreshing = text;
        }

        public void setReleaseLabel(CharSequence text) {
            for (Label l : labels) l.release = text;
        }
    }

    /** The text above or below the content while a pull or a refresh goes on; hidden otherwise. */
    static class Label extends TextView {
        CharSequence pull = "下拉刷新", release = "松开刷新", refreshing = "正在载入";

        Label(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setVisibility(GONE);
        }

        void show(CharSequence text) {
            setText(text);
            setVisibility(VISIBLE);
        }
    }

    private final T refreshableView;
    private final Label header;
    private final Label footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 listener;
    private boolean refreshing;
    private float startY;
    /** 0 none, 1 pulling from the start, 2 pulling from the end. */
    private int dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new Label(context);
        footer = new Label(context);
        footer.pull = "上拉加载";
        footer.release = "松开加载";
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library compares the pull, divided by its friction of 2, with the header's height;
        // here a fixed 48 dp of finger travel is the threshold at both ends.
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) return new LoadingLayoutProxy(header, footer);
        if (includeStart) return new LoadingLayoutProxy(header);
        if (includeEnd) return new LoadingLayoutProxy(footer);
        return new LoadingLayoutProxy();
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start as a pull down would, when the mode allows one. */
    public void setRefreshing() {
        if (!refreshing && mode.permitsStart()) startRefresh(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                decide(ev.getY() - startY);
                break;
            default:
                dragging = 0;
                break;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        float dy = ev.getY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                decide(dy);
                // Only the label appears and changes text; the library scrolls the header or
                // footer into view as far as the pull goes, and keeps it shown while refreshing.
                if (dragging == 1) header.show(dy >= threshold ? header.release : header.pull);
                if (dragging == 2) footer.show(-dy >= threshold ? footer.release : footer.pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging == 1 && dy >= threshold) {
                    startRefresh(true);
                } else if (dragging == 2 && -dy >= threshold) {
                    startRefresh(false);
                } else {
                    onRefreshComplete();
                }
                dragging = 0;
                return true;
            default:
                dragging = 0;
                onRefreshComplete();
                return true;
        }
    }

    private void decide(float dy) {
        if (dragging != 0 || Math.abs(dy) <= touchSlop) return;
        if (dy > 0 && mode.permitsStart() && isReadyForPullStart()) dragging = 1;
        else if (dy < 0 && mode.permitsEnd() && isReadyForPullEnd()) dragging = 2;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        Label label = fromStart ? header : footer;
        label.show(label.refreshing);
        if (listener == null) return;
        if (fromStart) listener.onPullDownToRefresh(this);
        else listener.onPullUpToRefresh(this);
    }
}
