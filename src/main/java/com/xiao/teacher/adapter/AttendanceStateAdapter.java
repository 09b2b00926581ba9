/*
 * Lists attendance states, showing each state's status value as the row's name and reusing rows
 * when they are recycled.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.AttendanceState;

import java.util.List;

/**
 * 考勤状态列表：每行一个状态名，选中标记由点击的界面设置。
 */
public class AttendanceStateAdapter extends MyBaseAdapter {
    /**
     * Typed copy of the list passed to the raw MyBaseAdapter.
     */
    private List<AttendanceState> list;

    public AttendanceStateAdapter(Context context, List<AttendanceState> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_choose_state, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tvName)).setText(list.get(position).getStatusValue());
        return convertView;
    }
}
