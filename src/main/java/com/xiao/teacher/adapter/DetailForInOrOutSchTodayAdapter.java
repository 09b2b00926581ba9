package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.InOrOutSchToday;
import com.xiao.teacher.bean.InOrOutSchTodayChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 今日出入校：进校、出校、未考勤各一组（人数），组下是学生及打卡时间。
 */
public class DetailForInOrOutSchTodayAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<InOrOutSchToday> list;

    public DetailForInOrOutSchTodayAdapter(Context context, List<InOrOutSchToday> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<InOrOutSchTodayChild> children = list.get(groupPosition).getList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_attendance_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InOrOutSchToday item = list.get(groupPosition);
        holder.name.setText(item.getType());
        holder.info.setText(item.getList().size() + "人");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_attendance_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        InOrOutSchTodayChild item = list.get(groupPosition).getList().get(childPosition);
        holder.name.setText(item.getStudentName());
        holder.state.setText(item.getCheckTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class Holder {
        @ViewInject(R.id.item_tvGroupName)
        TextView name;
        @ViewInject(R.id.item_tvGroupInfo)
        TextView info;
    }

    private static class ChildHolder {
        @ViewInject(R.id.item_tvName)
        TextView name;
        @ViewInject(R.id.item_tvState)
        TextView state;
    }
}
