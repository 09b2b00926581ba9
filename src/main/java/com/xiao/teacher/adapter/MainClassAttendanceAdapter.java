/*
 * An expandable list whose groups and children are read through three protected hooks,
 * getChildList, setGroup and setChild. Subclasses override these hooks to reuse the same layouts,
 * holders and view recycling for other data. The base versions treat groups as ClassAttendance and
 * children as ClassAttendanceChild. Because each hook casts to its own types, a subclass must
 * override all three together, which is also why the list is kept untyped. getChildView fetches
 * each child through getChild, which in turn goes through getChildList.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassAttendance;
import com.xiao.teacher.bean.ClassAttendanceChild;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学生考勤记录：每天一组（日期、星期），组下是当天各次考勤及异常人数/总人数。
 */
public class MainClassAttendanceAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<?> list;

    /** list: the days (ClassAttendance); the adapters built on this one hand their own groups */
    public MainClassAttendanceAdapter(Context context, List<?> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> children = getChildList(list.get(groupPosition));
        // A group with no child list counts as empty, so only its header shows.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This call has no null check like the count above. The list only asks for children below
        // getChildrenCount, which is 0 for a null child list.
        return getChildList(list.get(groupPosition)).get(childPosition);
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
        // A new row is inflated once and xUtils injects its views into the holder. Recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_attendance_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setGroup(holder, list.get(groupPosition));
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
        setChild(holder, getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * This hook returns the children of one group, or null when the group has none. Subclasses
     * override it to read their own field.
     */
    protected List<?> getChildList(Object group) {
        return ((ClassAttendance) group).getCheckList();
    }

    protected void setGroup(Holder holder, Object group) {
        ClassAttendance item = (ClassAttendance) group;
        holder.name.setText(item.getCheckDate());
        holder.info.setText(item.getWeekDay());
    }

    protected void setChild(ChildHolder holder, Object child) {
        ClassAttendanceChild item = (ClassAttendanceChild) child;
        holder.name.setText(item.getCheckTypeName());
        // Shows the abnormal count over the total, so 3 abnormal out of 45 students reads "3/45".
        holder.state.setText(item.getAbnormalNo() + "/" + item.getAllStudentNo());
    }

    /**
     * The holder classes are protected and their fields package-private, so the subclasses in this
     * package can fill them in their own setGroup and setChild.
     */
    protected static class Holder {
        @ViewInject(R.id.item_tvGroupName)
        TextView name;
        @ViewInject(R.id.item_tvGroupInfo)
        TextView info;
    }

    protected static class ChildHolder {
        @ViewInject(R.id.item_tvName)
        TextView name;
        @ViewInject(R.id.item_tvState)
        TextView state;
    }
}
