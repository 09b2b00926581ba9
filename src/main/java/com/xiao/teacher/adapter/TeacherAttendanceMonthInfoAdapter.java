/*
 * Drives an expandable list of a teacher's monthly attendance anomalies. Each MonthInfo is a group
 * showing its description and how many times it happened, and its child list gives one row per
 * occurrence with day, time and detail. The group's count text comes from the child list, not from
 * a separate field, so it matches the number of rows below it. Null lists count as empty, and rows
 * are recycled through xUtils-bound holders kept in the view tags.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TeacherAttendanceMonthInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 教师考勤月明细：每类异常一组（说明、次数），组下是发生的日期、时间和详情。
 */
public class TeacherAttendanceMonthInfoAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<TeacherAttendanceMonthInfo.MonthInfo> list;

    public TeacherAttendanceMonthInfoAdapter(Context context, List<TeacherAttendanceMonthInfo.MonthInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null shows no rows and counts as zero.
        List<TeacherAttendanceMonthInfo.MonthInfoChildList> children = list.get(groupPosition).getChildList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes childPosition is within getChildrenCount, so a null child list is never indexed.
        return list.get(groupPosition).getChildList().get(childPosition);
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
        GroupHolder holder;
        // Inflate and bind the holder only for a new row; recycled rows reuse the tagged holder.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_teacher_attend_month_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        TeacherAttendanceMonthInfo.MonthInfo item = list.get(groupPosition);
        holder.tvErrDesc.setText(item.getErrDesc());
        // Example: a group with three occurrences shows "3次", and one with a null child list shows
        // "0次". Joining with the string makes setText receive text instead of an int resource id.
        holder.tvErrCount.setText(getChildrenCount(groupPosition) + "次");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_teacher_attend_month_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        TeacherAttendanceMonthInfo.MonthInfoChildList item = list.get(groupPosition).getChildList().get(childPosition);
        // Day and time are joined by one space, so a day D and a time T show as "D T".
        holder.tvHappenDay.setText(item.getHappenDay() + " " + item.getHappenTime());
        holder.tvDetail.setText(item.getDetail());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // a day opens the check-in calendar of that day
        return true;
    }

    /**
     * Both views are bound by xUtils from their ids when the group row is first inflated.
     */
    private static class GroupHolder {
        @ViewInject(R.id.tvErrDesc)
        TextView tvErrDesc;
        @ViewInject(R.id.tvErrCount)
        TextView tvErrCount;
    }

    /**
     * Bound by xUtils when a child row is first inflated, then reused through the view tag.
     */
    private static class ChildHolder {
        @ViewInject(R.id.tvHappenDay)
        TextView tvHappenDay;
        @ViewInject(R.id.tvDetail)
        TextView tvDetail;
    }
}
