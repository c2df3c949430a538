/*
 * A BaseAdapter over a List<T> in which subclasses give one row layout and fill each row in
 * convert. getView gets a ViewHolder2 for that layout from convertView, records the position, then
 * passes the item to convert. The count, item and id all come straight from data.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlatro.epark.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    public int viewTypeCount;

    /**
     * Holds the position of the latest getView call. It is set before convert, so subclasses read
     * the position of the row being bound.
     */
    protected int currentPosition = 0;
    protected List<T> data;

    public ListDataAdapter(Context context, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (data == null)
            this.data = new ArrayList<>();
        else
            this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Unlike resetData this keeps null as given and does not notify, so the caller must call
        // notifyDataSetChanged.
        this.data = data;
    }

    public void resetData(List<T> data) {
        if (data == null)
            this.data = new ArrayList<>();
        else
            this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.get(context, convertView, parent,
                getLayoutId(), position);
        currentPosition = position;
        convert(holder, getItem(position));
        // Returns the holder's view, which is either the recycled convertView or a new one for
        // getLayoutId.
        return holder.getConvertView();
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    public abstract void convert(ViewHolder2 holder, T t);
}
