/*
 * Feeds the week header of a timetable, one cell per TimeTableWeekBean showing the weekday name
 * above its date, in list order.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableWeekBean;

import java.util.List;

/**
 * 课表顶部的周几: one cell per day of the week header, its weekday over its date.
 */
public class TableClassTopAdapter extends BaseAdapter {

    private List<TimeTableWeekBean> list;
    private Context context;

    /**
     * Takes the list first and the context second, the reverse of the other adapters here.
     */
    public TableClassTopAdapter(List<TimeTableWeekBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // TablePersonMiddleGroupAdapter also sizes its columns from a week list's size.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell layout is inflated once per view and reused; both texts are rewritten on
            // every bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timetable_top_week, parent, false);
        }
        TimeTableWeekBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvDayName)).setText(item.getDayName());
        ((TextView) convertView.findViewById(R.id.tvDay)).setText(item.getDay());
        return convertView;
    }
}
