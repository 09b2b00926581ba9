/*
 * Shows a list of chat groups below one extra head row that reports how many groups there are.
 * getCount adds the head to the group count, getItemViewType marks row 0 as the head, and getView
 * chooses the layout and data by position. All three must agree on that single extra row at the
 * top.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.xiao.teacher.R;

import java.util.List;

/**
 * 群组列表: a head row with the number of groups, then one row per group (icon and name).
 * getItem(i) is the i-th group, so row i + 1 shows getItem(i).
 */
public class HxGroupListAdapter extends ArrayAdapter<EMGroup> {

    /**
     * These are the view type ids. ListView only passes getView a recycled view of the same type,
     * so a head layout is never reused for a group row.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_GROUP = 1;

    private LayoutInflater inflater;

    public HxGroupListAdapter(Context context, int resource, List<EMGroup> groups) {
        super(context, resource, groups);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The head row is counted here on top of the groups, so 3 groups make a list of 4 rows,
        // and the head text still reports 3.
        return super.getCount() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_hx_grouplist_head, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.item_tvName)).setText(
                    getContext().getString(R.string.hx_grouplist_count, super.getCount()));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hx_grouplist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tvName)).setText(getItem(position - 1).getGroupName());
        return convertView;
    }
}
