/*
 * Base for one header page. Subclasses build the view in createView, and getView caches it so it
 * is built on first request and reused afterwards. onPositionChanged stores the new position,
 * while initHandler, setContentVisible and release are empty hooks for subclasses.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * 首页头部的一页：它的视图只创建一次。
 */
public abstract class HomeItem {
    protected Activity activity;
    protected int position;
    protected Handler handler;
    private View view;

    public HomeItem(Activity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    protected void initHandler() {
    }

    public abstract View createView();

    public View getView() {
        // The first call builds the view and later calls return the same instance. If createView
        // returns null, it is called again next time.
        if (view == null) view = createView();
        return view;
    }

    public void setContentVisible(boolean visible) {
    }

    public void onPositionChanged(int position) {
        this.position = position;
    }

    public void release() {
    }
}
