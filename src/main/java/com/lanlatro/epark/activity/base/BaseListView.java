/*
 * A ListView that keeps the BaseAdapter it was given, so refreshData can notify it, and adds or
 * removes footers through small wrappers. setMyAdapter wraps setAdapter with a temporary footer.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanlatro.epark.pub.yanan.R;

/**
 *  这是一个 listview,使用 BaseAdapter 作为它的数据源
 */
public class BaseListView extends ListView {

    /**
     * Set only by setMyAdapter; refreshData does nothing while it is null.
     */
    protected BaseAdapter adapter;

    public BaseListView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context) {
        super(context);
    }

    public void refreshData() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void addFooter(View v) {
        // Removing v first means calling this twice with the same view does not stack it; the
        // footer is added as not selectable, with no data object.
        if (getFooterViewsCount() > 0)
            removeFooterView(v);
        addFooterView(v, null, false);
    }

    public void removeFooter(View v) {
        if (getFooterViewsCount() > 0)
            removeFooterView(v);
    }

    public void setMyAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // 设置适配器前先添加尾部视图,设置后再移除
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.include_list_footview,null);
        // On older Android versions a ListView only accepts footers after setAdapter if one was
        // present when the adapter was set; the throwaway footer gives that and is removed at
        // once.
        addFooter(v);
        super.setAdapter(adapter);
        removeFooterView(v);
    }


}
