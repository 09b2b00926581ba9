/*
 * Backs an expandable list in which each duty table is a group showing its name, and each of its
 * ranges is a child row showing the range name plus a mark when that range is flagged as checked.
 * Every bind reads straight from the list given to the constructor, so a mark changes only when a
 * row is drawn again after the model's flag has changed.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.DutyRangChild;
import com.xiao.teacher.bean.DutyRangGroup;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 值周范围: the duty tables as groups, their ranges as children with a mark on the chosen ones.
 */
public class ChooseDutyRangAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<DutyRangGroup> list;

    public ChooseDutyRangAdapter(Context context, List<DutyRangGroup> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null range list counts as having no children instead of failing.
        List<DutyRangChild> children = list.get(groupPosition).getDutyRangeList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Not guarded against null; the list asks for children only at positions below the count
        // above.
        return list.get(groupPosition).getDutyRangeList().get(childPosition);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_duty_rang, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_group_tvName);
        tvName.setText(list.get(groupPosition).getDutyTableName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // Holder pattern: inject the two views once per inflated row, then reuse them from the tag
        // on later binds.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_child_duty_rang, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        DutyRangChild item = list.get(groupPosition).getDutyRangeList().get(childPosition);
        holder.tvName.setText(item.getDutyRangeName());
        // INVISIBLE keeps the mark's width, so range names stay aligned across checked and
        // unchecked rows.
        holder.ivCheck.setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Each annotated id must exist in item_child_duty_rang for injection to fill these fields.
     */
    private static class ChildHolder {
        @ViewInject(R.id.item_tvName)
        TextView tvName;
        @ViewInject(R.id.item_ivCheck)
        ImageView ivCheck;
    }
}
