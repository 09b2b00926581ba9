package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context, the rows and an inflater; a subclass writes
 * getView. T is the row type, Q the kind of view the adapter fills (a list or a grid).
 */
public abstract class MyBaseAdapter<T, Q extends View> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater layoutInflater;

    public MyBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
