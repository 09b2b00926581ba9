/*
 * Shows patrol records grouped by month in an expandable list. Each TourCourseHomeBean is a group
 * labelled with its month name, and each child is a patrol row built by the static tourView
 * helper. tourView takes the row's values as plain strings, so code in this package that has an
 * inflater can build the same row. The outer list must not be null, because getGroupCount calls
 * size on it without a check.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.TourCourseHomeBean;
import com.xiao.teacher.bean.TourCourseHomeBean.TourCourseHomeChild;

import java.util.List;

/**
 * 巡课列表 grouped by month: each patrol with the teacher found, when, and what was noted; a dot
 * marks one not read yet (isRead "0").
 */
public class TourCourseHomeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TourCourseHomeBean> list;

    public TourCourseHomeAdapter(Context context, List<TourCourseHomeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A month whose child list is null shows no patrols.
        List<TourCourseHomeChild> children = list.get(groupPosition).getList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on childPosition being below getChildrenCount, so a null child list is never
        // indexed.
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
        if (convertView == null) {
            // The group row uses the item_adjust_course_group layout, and only its tvMonth text is
            // set.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adjust_course_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvMonth)).setText(list.get(groupPosition).getMonthName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Hands the patrol's four values to tourView, with a LayoutInflater taken from the stored
        // context on each call.
        TourCourseHomeChild item = list.get(groupPosition).getList().get(childPosition);
        return tourView(LayoutInflater.from(context), convertView, parent,
                item.getViolatorName(), item.getTourDate(), item.getMsg(), item.getIsRead());
    }

    /** One patrol row (item_tour_course). */
    static View tourView(LayoutInflater inflater, View convertView, ViewGroup parent,
                         String violatorName, String tourDate, String msg, String isRead) {
        // Inflates item_tour_course only when no view is recycled. All four views are then
        // rebound, so a reused row drops the previous patrol's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tour_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvViolatorName)).setText(violatorName);
        ((TextView) convertView.findViewById(R.id.tvTourDate)).setText(tourDate);
        ((TextView) convertView.findViewById(R.id.tvMsg)).setText(msg);
        // The unread dot shows only when isRead is exactly "0", and "1", null or any other value
        // hides it. Calling equals on the literal means a null isRead does not throw.
        convertView.findViewById(R.id.ivIsRead).setVisibility("0".equals(isRead) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so a tap on a patrol reaches the list's child click listener.
        return true;
    }
}
