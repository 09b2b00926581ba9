/*
 * Shows menu history as an expandable list. Each MenuHomeHistoryList is a year group, and its
 * history dates supply the children. A child shows its date range, then the problem count and the
 * total in two separate views that together read as "2/40". Both row kinds reuse views through
 * holders that xUtils fills and the view tag keeps.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.MenuHomeHistoryList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 点餐首页-历史食谱: one group per year, one child per menu with its date range and the count of
 * students with an order problem out of all ("2/40").
 */
public class ModuleMenuHomeListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<MenuHomeHistoryList> list;

    public ModuleMenuHomeListAdapter(Context context, List<MenuHomeHistoryList> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MenuHomeHistoryList.HistoryDate> dates = list.get(groupPosition).getHistoryDate();
        // A year without history dates counts as empty, so it expands to nothing instead of
        // failing.
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This is reached only for positions below getChildrenCount, so a null date list is never
        // read here.
        return list.get(groupPosition).getHistoryDate().get(childPosition);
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
        // Rows are inflated without a parent. The holder is injected once and then found again
        // through the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_menu_home_group, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tvYear.setText(list.get(groupPosition).getYear());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_menu_home_child, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        MenuHomeHistoryList.HistoryDate item = list.get(groupPosition).getHistoryDate().get(childPosition);
        holder.tvDateRange.setText(item.getDateRange());
        // The count and the slash with the total go to separate views. With 2 problems out of 40,
        // the two views read "2" and "/40".
        holder.tvAbnormal.setText(item.getErrNum());
        holder.tvTotal.setText("/" + item.getTotalNum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        @ViewInject(R.id.item_tvYear)
        TextView tvYear;
    }

    /**
     * Each child row has three views, each filled from the id in its annotation.
     */
    private static class ChildHolder {
        @ViewInject(R.id.item_tvDateRange)
        TextView tvDateRange;
        @ViewInject(R.id.item_txtAbnormal)
        TextView tvAbnormal;
        @ViewInject(R.id.item_txtTotal)
        TextView tvTotal;
    }
}
