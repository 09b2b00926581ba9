/*
 * Shows students grouped under first-letter headings, each student with a check box that mirrors
 * the check state stored on the item. The adapter keeps the caller's list itself rather than a
 * copy, so the caller's edits to that list decide what each position shows. getChartoPosition maps
 * a letter to the position of its group.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassStuAccessibleGroup;
import com.xiao.teacher.bean.StuAccessible;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 允许/禁止出校：按首字母分组的学生，每个学生一个勾选框
 */
public class InResidenceAccessibleAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ClassStuAccessibleGroup> list;

    public InResidenceAccessibleAdapter(Context context, List<ClassStuAccessibleGroup> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * 首字母为 s 的第一组的位置，没有这一组时为 -1
     */
    public int getChartoPosition(String s) {
        // This is a linear scan in list order, so the first matching group wins, and the match is
        // exact and case-sensitive. With groups "A", "B" and "D", asking for "D" gives 2 and
        // asking for "C" gives -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFirstChar().equals(s)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must carry a non-null persons list, and that list's size is the group's child
        // count.
        return list.get(groupPosition).getPersons().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getPersons().get(childPosition);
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
        // A new row is inflated once, and xUtils fills the holder's @ViewInject fields from it.
        // Recycled rows reuse the holder stored in the tag instead of looking the views up again.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_class_manage_group, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.name.setText(list.get(groupPosition).getFirstChar());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_stu_accessible_child, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        StuAccessible item = list.get(groupPosition).getPersons().get(childPosition);
        holder.name.setText(item.getName());
        // The box is set from the item on every bind, because a recycled row still carries the
        // previous student's check state.
        holder.cbCheck.setChecked(item.isCheck());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.name)
        TextView name;
    }

    private static class ChildHolder {
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.cbCheck)
        CheckBox cbCheck;
    }
}
