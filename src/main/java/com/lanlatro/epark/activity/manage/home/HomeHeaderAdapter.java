/*
 * Pages a ViewPager through a fixed list of ready-made views, one page per entry in list order.
 * Each page's key object is the view itself, so isViewFromObject compares by identity. The adapter
 * keeps a reference to the caller's list, so changes to that list show after notifyDataSetChanged.
 */
package com.lanlatro.epark.activity.manage.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页头部的页面：列表里的视图按顺序成页。
 */
public class HomeHeaderAdapter<T extends View> extends PagerAdapter {
    private final List<T> views;

    public HomeHeaderAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = views.get(position);
        // A view still attached to an earlier container must be detached first, because addView
        // throws when the child already has a parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on notifyDataSetChanged, since items come and go at the end. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
