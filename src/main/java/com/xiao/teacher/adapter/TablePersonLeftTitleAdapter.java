package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TimeTablePersonBean;
import com.xiao.teacher.bean.TimeTablePersonGroupListBean;

import java.util.List;

/**
 * 个人课表左侧的节次: groups are the parts of the day, children their pitches with the time.
 */
public class TablePersonLeftTitleAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TimeTablePersonBean> list;

    public TablePersonLeftTitleAdapter(Context context, List<TimeTablePersonBean> list, ExpandableListView listView) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getRowlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_group_title)).setText(list.get(groupPosition).getAtabtitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TimeTablePersonGroupListBean item = list.get(groupPosition).getRowlist().get(childPosition);
        return TableClassLeftTitleAdapter.pitchView(context, convertView, parent, item.getPitchName(), item.getStartTime(), item.getEndTime());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
