/*
 * Fills an expandable list with one day's timetable. Each TimeTableDetailInfo is a group titled
 * with its getAtabtitle text, and its row list gives one child per lesson showing pitch name, the
 * getsTime text, course and teacher. Rows are recycled without a holder, so each bind looks up its
 * TextViews with findViewById. Null lists count as empty, and setList swaps in new data.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTableDetailInfo;
import com.xiao.teacher.bean.TimeTableDetailItemInfo;

import java.util.List;

/**
 * 一天的课表: groups are the parts of the day, children the lessons with pitch, time, course and
 * teacher.
 */
public class TimeTableDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TimeTableDetailInfo> list;

    public TimeTableDetailAdapter(Context context, List<TimeTableDetailInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only replaces the reference. Nothing here calls notifyDataSetChanged, so the caller must do
     * that before the list view shows the new data.
     */
    public void setList(List<TimeTableDetailInfo> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list, for example after setList(null), gives no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null row list shows no lessons.
        List<TimeTableDetailItemInfo> rows = list.get(groupPosition).getRowlist();
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes childPosition is below getChildrenCount, so a null row list is not reached.
        return list.get(groupPosition).getRowlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. The title is set again on every call, so
        // a reused view shows this group's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_group_title)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same reuse rule as the group row; all four texts are rewritten below, so no value from a
        // previous lesson remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timetable_detail_child, parent, false);
        }
        TimeTableDetailItemInfo item = list.get(groupPosition).getRowlist().get(childPosition);
        ((TextView) convertView.findViewById(R.id.tvPitchName)).setText(item.getPitchName());
        ((TextView) convertView.findViewById(R.id.tvPitchTime)).setText(item.getsTime());
        ((TextView) convertView.findViewById(R.id.tvCourseName)).setText(item.getCourseName());
        ((TextView) convertView.findViewById(R.id.tvTeacherName)).setText(item.getTeachername());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lessons only display; child taps are not selections.
        return false;
    }
}
