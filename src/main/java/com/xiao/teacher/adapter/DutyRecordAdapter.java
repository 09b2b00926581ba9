/*
 * Drives an ExpandableListView over a list of group objects and reaches children, group titles and
 * child text only through three protected hooks: getChildList, getGroupName and setChild. The base
 * hooks read DutyRecordBean ranges and their checks, and a subclass overrides all three to show
 * another group type. Every count, lookup and bind goes through these hooks, so all three must
 * agree on that type. Group ids are positions, and child ids are positions within their group.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyRecordBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 值班记录 of a day: the ranges as groups, their checks (item, checker, time) as children.
 */
public class DutyRecordAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Typed as List<?> so a subclass can pass its own group type; the hooks cast each element.
     */
    private List<?> list;

    /** list: the ranges (DutyRecordBean); DutyRecordMonthAdapter hands its days */
    public DutyRecordAdapter(Context context, List<?> list) {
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
        // A group with a null check list counts as having no children, so no child of it is ever
        // bound.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group row needs no holder: its single text view is found again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_duty_rang, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_group_tvName);
        tvName.setText(getGroupName(list.get(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_child_duty_record, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Binding goes through getChild and so through getChildList, so an override of
        // getChildList is used here as well.
        setChild(holder, getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * Base hook: a group of any other type throws ClassCastException here unless a subclass
     * overrides it.
     */
    protected List<?> getChildList(Object group) {
        return ((DutyRecordBean) group).dutyCheckList;
    }

    protected String getGroupName(Object group) {
        return ((DutyRecordBean) group).dutyRangeName;
    }

    /**
     * Item, checker and time are all reset on every bind, so recycled rows hold no old text.
     */
    protected void setChild(ChildHolder holder, Object child) {
        DutyRecordBean.DutyRecordChildBean item = (DutyRecordBean.DutyRecordChildBean) child;
        holder.tvItem.setText(item.dutyItemName);
        holder.tvName.setText(item.checkUserName);
        holder.tvTime.setText(item.checkTime);
    }

    /**
     * Protected so that subclasses can fill the same three views from their own setChild.
     */
    protected static class ChildHolder {
        @ViewInject(R.id.item_tvTitle)
        TextView tvItem;
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_tvTime)
        TextView tvTime;
    }
}
