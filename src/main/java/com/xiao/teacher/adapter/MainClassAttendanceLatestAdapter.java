package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassAttendanceBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学生考勤：每天一组（日期、星期），组下是当天各次考勤及异常人数/总人数。
 */
public class MainClassAttendanceLatestAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ClassAttendanceBean> list;

    public MainClassAttendanceLatestAdapter(Context context, List<ClassAttendanceBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ClassAttendanceBean.ClassAttendanceChildBean> children = list.get(groupPosition).checkList;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).checkList.get(childPosition);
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
        ClassAttendanceBean item = list.get(groupPosition);
        holder.name.setText(item.checkDate);
        holder.info.setText(item.weekDay);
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
        ClassAttendanceBean.ClassAttendanceChildBean item = list.get(groupPosition).checkList.get(childPosition);
        holder.name.setText(item.checkTypeName);
        holder.state.setText(item.abnormalNo + "/" + item.allStudentNo);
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
